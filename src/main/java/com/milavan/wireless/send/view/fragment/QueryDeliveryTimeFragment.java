/*
 * Screen where the user picks a sender and a receiver region from one shared city picker, then
 * runs a delivery-time query and lists the companies returned. onCreateView attaches the fragment
 * to the presenter and finds the views, and onViewCreated then wires the title, query button,
 * picker and list adapter. The click handlers depend on fields set in both steps. The presenter
 * holds the chosen area codes. The picker's selected callback writes into the sender or receiver
 * slot depending on which label opened it. The button starts disabled and is enabled once the
 * presenter reports it is ready. Results come back through queryDeliveryTimeSuccess or
 * queryDeliveryTimeFailure, and both hide the progress bar.
 */
package com.milavan.wireless.send.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.send.view.IQueryDeliveryTimeView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.CityPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.QueryDeliveryCpAdapter;
import unnamed.QueryDeliveryTimePresenter;

/**
 * 快递时效查询
 */
public class QueryDeliveryTimeFragment extends BaseFragment implements IQueryDeliveryTimeView{
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Attaching here links the presenter's result callbacks to this fragment before the query
		// button can start a request.
		mPresenter.attachView(this);
		mContentView = inflater.inflate(R.layout.send_query_delivery_time, container, false);
		initView(mContentView);
		return mContentView;
	}

	CityPicker cityPicker;
	TitleBarView mTitleBarView;
	
	/**寄件人地址*/
	TextView mSenderAddressTV;
	/**收件人地址*/
	TextView mReceiverAddressTV;
	
	Button mQueryBtn;
	ProgressBar mQueryProgress;
	ListView mQueryDeliveryListView;
	
	private View mContentView;
	private QueryDeliveryCpAdapter mAdapter;
	
	/**
	 * Marks which label opened the shared picker; pickCityType stays 0 until the first click, and
	 * until then selected() updates neither label nor area code.
	 */
	private static final int SENDER_PICKCITY = 1;
	private static final int RECIVER_PICKCITY = 2;
	private int pickCityType;
	
	private void initView(View root) {
		mSenderAddressTV = (TextView) root.findViewById(R.id.select_sender_address);
		mReceiverAddressTV = (TextView) root.findViewById(R.id.select_receiver_address);
		mQueryBtn = (Button) root.findViewById(R.id.query_delivery_time_btn);
		mTitleBarView = (TitleBarView) root.findViewById(R.id.query_delivery_time_titleBarView);
		mQueryProgress = (ProgressBar) root.findViewById(R.id.center_query_delivery_progress);
		cityPicker = (CityPicker) root.findViewById(R.id.delivery_time_city_picker);
		mQueryDeliveryListView = (ListView) root.findViewById(R.id.query_delivery_recent_list);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
		initTitleBar();
		// The no-argument overload only configures the query button; the findViewById calls ran in
		// initView(View) during onCreateView.
		initView();
		// Must run after the views are found, since it dereferences both address labels and the
		// picker.
		initCityPicker();
		initQueryCpListview();
		
	}

	/**
	 * 初始化最近查询的公司列表
	 */
	private void initQueryCpListview() {
		mAdapter = new QueryDeliveryCpAdapter(getActivity());
		mQueryDeliveryListView.setAdapter(mAdapter);
	}

	private void initCityPicker() {
		// The sender label is prefilled before the listeners exist, so no selection callback fires
		// for the default.
		initDefaultCity();
		mSenderAddressTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCityType = SENDER_PICKCITY;
				cityPicker.setVisibility(View.VISIBLE);
				hideSoftKeyBoard(cityPicker);
				cityPicker.show();

				// Reopens the picker on the sender code chosen before; a blank code leaves the
				// picker wherever it last was.
				if(StringUtil.isNotBlank(mPresenter.getSelectedAreaCode())){
					cityPicker.setSelectedByAreaCode(mPresenter.getSelectedAreaCode());
				}
			}
		});

		mReceiverAddressTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCityType = RECIVER_PICKCITY;
				cityPicker.setVisibility(View.VISIBLE);
				hideSoftKeyBoard(cityPicker);
				cityPicker.show();

				if(StringUtil.isNotBlank(mPresenter.getReceiverAreaCode())){
					cityPicker.setSelectedByAreaCode(mPresenter.getReceiverAreaCode());
				}
			}
		});
		cityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {
			@Override
			public void onDrawFinish() {
			}

			@Override
			public void selected(String provinceCode, String areaCode, String province, String city, String distinct) {
				// Label format is the three parts joined by spaces with a trailing space, e.g.
				// "Zhejiang", "Hangzhou", "Xihu" gives "Zhejiang Hangzhou Xihu ".
				StringBuffer str = new StringBuffer();
				str.append(province + " ");
				str.append(city + " ");
				str.append(distinct+" ");
				
				if(pickCityType == SENDER_PICKCITY){
					mSenderAddressTV.setText(str);
					mPresenter.setSelectedAreaCode(areaCode);
				}else if(pickCityType == RECIVER_PICKCITY){
					mReceiverAddressTV.setText(str);
					mPresenter.setReceiverAreaCode(areaCode);
				}
				
				// The button is only enabled here; this handler never disables it.
				if(mPresenter.isReadyToQuery()){
					mQueryBtn.setEnabled(true);
				}
			}

			@Override
			public void cancel() {

			}
		});
	}

	/**
	 * Fills the sender label from the presenter's stored area code. It returns early, leaving the
	 * layout's label text, when the city name is empty or the literal string "null", or when the
	 * lookup lacks province, city or district.
	 */
	private void initDefaultCity() {
		if(cityPicker == null){
			return;
		}

		String defaultCity = mPresenter.getSenderCityName();
		if(TextUtils.isEmpty(defaultCity) || "null".equals(defaultCity)){
			return;
		}
		
		CityPicker.AreaInfo areaInfo = cityPicker.getAreaInfo(mPresenter.getSelectedAreaCode());
		if(areaInfo == null || areaInfo.province == null || areaInfo.city == null || areaInfo.district == null ){
			return;
		}
		
		StringBuffer str = new StringBuffer();
		str.append(areaInfo.province+" ");
		str.append(areaInfo.city+" ");
		str.append(areaInfo.district+" ");
		mSenderAddressTV.setText(str);
		
		if(cityPicker!=null){
			// Positions the picker on the same code, so the first opening shows the prefilled
			// region.
			cityPicker.setSelectedByAreaCodeImmediately(mPresenter.getSelectedAreaCode());
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyBoard(View v){
		InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// A hide request is only sent while the input method manager reports itself active.
		if(manager.isActive()){
			manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	private void initTitleBar() {
		if(mTitleBarView == null){
			return;
		}
		mTitleBarView.setTitle(R.string.query_delivery_time);
	}
	
	private void initView() {
		mQueryBtn.setEnabled(false);
		mQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both result callbacks hide this progress bar again.
				mQueryProgress.setVisibility(View.VISIBLE);
				mPresenter.queryDeliveryTime();
			}
		});
	}
	
	/**
	 * Created with the fragment instance, so it exists before onCreateView attaches the view;
	 * getPresenter hands it to the base class.
	 */
	QueryDeliveryTimePresenter mPresenter = new QueryDeliveryTimePresenter();
	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void queryDeliveryTimeSuccess(List<QueryDeliveryCpDTO> result) {
		mQueryProgress.setVisibility(View.GONE);
		// A null or empty result clears the previously bound list.
		if(result != null && !result.isEmpty()){
			mAdapter.bindData(result);
		}else{
			mAdapter.bindData(new ArrayList<QueryDeliveryCpDTO>());
		}
	}

	@Override
	public void queryDeliveryTimeFailure() {
		mQueryProgress.setVisibility(View.GONE);
		// On failure the list keeps its previous rows and only a generic system-error toast is
		// shown.
		ToastUtil.show(getActivity(),getResources().getString(R.string.err_system_error));
	}
}

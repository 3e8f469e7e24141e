/*
 * Lets the user choose a sender and a receiver area and query delivery times, with the results
 * shown in a list. Both address labels open the same CityPicker, and pickCityType records which
 * label opened it, so the picker's selected callback knows which text to fill and which area code
 * to hand to the presenter. The presenter holds the chosen codes and decides, through
 * isReadyToQuery, when the query button is enabled. A query shows the progress bar and asks the
 * presenter to run it; the presenter answers through queryDeliveryTimeSuccess or
 * queryDeliveryTimeFailure, and both hide the progress again.
 */
package com.milavan.wireless.mvp.activities.fragments;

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

import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.CityPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.QueryDeliveryCpAdapter;
import unnamed.QueryDeliveryTimePresenter;
import unnamed.QueryDeliveryTimeView;

public class QueryDeliveryTimeFragment extends BaseFragment implements QueryDeliveryTimeView {
    /**
     * Values stored in pickCityType to tell which label opened the picker.
     */
    private static final int SENDER_PICKCITY = 1;
    private static final int RECIVER_PICKCITY = 2;
    TextView mSenderAddressTV;
    TextView mReceiverAddressTV;
    Button mQueryBtn;
    TitleBarView mTitleBarView;
    ProgressBar mQueryProgress;

    CityPicker cityPicker;
    ListView mQueryDeliveryListView;
    private QueryDeliveryCpAdapter mAdapter;

    /**
     * Holds the selected sender and receiver area codes, which this fragment reads back to
     * preselect the picker.
     */
    QueryDeliveryTimePresenter mPresenter = new QueryDeliveryTimePresenter();
    /**
     * 1可以送达时间始发地 2可以送达时间 目的地
     */
    private int pickCityType;

    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is attached before initLatLng and before any listener can call into the
        // presenter.
        mPresenter.attachView(this);
        mContentView = inflater.inflate(AppResources.LayoutIds.query_delivery_time, container, false);
        mPresenter.initLatLng();
        initView(mContentView);
        setSpmCntValue("a312p.7944497");
        return mContentView;
    }

    private void initView(View mContentView) {
        mSenderAddressTV = (TextView) mContentView.findViewById(AppResources.ViewIds.select_sender_address);
        mReceiverAddressTV = (TextView) mContentView.findViewById(AppResources.ViewIds.select_receiver_address);
        mQueryBtn = (Button) mContentView.findViewById(AppResources.ViewIds.query_delivery_time_btn);
        mTitleBarView = (TitleBarView) mContentView.findViewById(AppResources.ViewIds.query_delivery_time_titleBarView);
        mQueryProgress = (ProgressBar) mContentView.findViewById(AppResources.ViewIds.center_query_delivery_progress);
        cityPicker = (CityPicker) mContentView.findViewById(AppResources.ViewIds.delivery_time_city_picker);
        mQueryDeliveryListView = (ListView) mContentView.findViewById(AppResources.ViewIds.query_delivery_recent_list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the activity window's background drawable, leaving only this layout's own
        // drawing.
        getActivity().getWindow().setBackgroundDrawable(null);
        initTitleBar();
        // The no-argument overload, which disables the query button until a city pick makes the
        // presenter ready.
        initView();
        initCityPicker();
        initQueryCpListview();
    }

    /**
     * 初始化查询结果快递公司列表
     */
    private void initQueryCpListview() {
        mAdapter = new QueryDeliveryCpAdapter(getActivity());
        mQueryDeliveryListView.setAdapter(mAdapter);
    }

    private void initCityPicker() {
        initDefaultCity();

        // Both labels share one picker, and the type set before show decides which label the
        // selected callback fills.
        mSenderAddressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCityType = SENDER_PICKCITY;
                cityPicker.setVisibility(View.VISIBLE);
                hideSoftKeyBoard(cityPicker);
                cityPicker.show();
                // Reopens the picker on the sender code chosen before, if there is one.
                if (StringUtil.isNotBlank(mPresenter.getSelectedAreaCode())) {
                    cityPicker.setSelectedByAreaCode(mPresenter.getSelectedAreaCode());

                }
            }
        });
        mReceiverAddressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver label works the same way, but with the receiver code.
                pickCityType = RECIVER_PICKCITY;

                cityPicker.setVisibility(View.VISIBLE);
                hideSoftKeyBoard(cityPicker);
                cityPicker.show();
                if (StringUtil.isNotBlank(mPresenter.getReceiverAreaCode())) {
                    cityPicker.setSelectedByAreaCode(mPresenter.getReceiverAreaCode());
                }
            }
        });

        cityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {

            @Override
            public void selected(String selectedAreaString, String area_code, String selectedProvince,
                                 String selectedCity, String selectedDistrict) {
                // Each part gets a trailing space; for example, a province P, city C and district
                // D give "P C D ".
                StringBuffer sb = new StringBuffer();
                sb.append(selectedProvince + " ").append(selectedCity + " ").append(selectedDistrict + " ");
                if (pickCityType == SENDER_PICKCITY) {
                    //保存寄件人区域
                    mSenderAddressTV.setText(sb);
                    mPresenter.setSelectedAreaCode(area_code);
                } else if (pickCityType == RECIVER_PICKCITY) {
                    mReceiverAddressTV.setText(sb);
                    mPresenter.setReceiverAreaCode(area_code);
                }

                // The button is only ever enabled here; a pick never disables it again.
                if(mPresenter.isReadyToQuery()){
                    mQueryBtn.setEnabled(true);
                }
            }

            @Override
            public void onDrawFinish() {

            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * 首次进来设置发送城市默认当前位置
     */
    private void initDefaultCity() {
        if(cityPicker != null) {
            String senderCityName = mPresenter.getSenderCityName();
            // Prefilling is skipped when the sender city name is empty or is the literal text
            // "null".
            if (!TextUtils.isEmpty(senderCityName) && !"null".equals(senderCityName)){
                CityPicker.AreaInfo areaInfo = cityPicker.getAreaInfo(mPresenter.getSelectedAreaCode());
                // The label is filled only when all three parts were resolved from the sender
                // code; the picker is then moved to that code straight away.
                if (areaInfo != null && areaInfo.province != null && areaInfo.city != null && areaInfo.district != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(areaInfo.province + " ").append(areaInfo.city + " ").append(areaInfo.district + " ");
                    mSenderAddressTV.setText(sb);
                    if (cityPicker != null) {
                        cityPicker.setSelectedByAreaCodeImmediately(mPresenter.getSelectedAreaCode());
                    }
                }
            }
        }
    }

    private void hideSoftKeyBoard(View v) {
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports itself active, using
        // the picker's window token.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(AppResources.StringIds.query_delivery_time);
        }
    }

    private void initView() {
        mQueryBtn.setEnabled(false);
        mQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shown here is hidden again by both presenter callbacks.
                mQueryProgress.setVisibility(View.VISIBLE);
                mPresenter.queryDeliveryTime();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void queryDeliveryTimeSuccess(List<QueryDeliveryCpDTO> result) {
        mQueryProgress.setVisibility(View.GONE);
        // A null or empty result clears the previously bound list.
        if (result == null || result.isEmpty()) {
            mAdapter.bindData(new ArrayList<QueryDeliveryCpDTO>());
            return;
        }
        mAdapter.bindData(result);
    }

    @Override
    public void queryDeliveryTimeFailure() {
        mQueryProgress.setVisibility(View.GONE);
        // On failure, the list keeps its previous contents and a generic system-error toast is
        // shown.
        ToastUtil.show(getActivity(), getResources().getString(AppResources.StringIds.err_system_error));
    }
}

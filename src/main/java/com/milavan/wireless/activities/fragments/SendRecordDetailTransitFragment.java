/*
 * Shows a send order's receiver, order code, logistics company and transit history, decoded from
 * the JSON "model" argument, with the history in a list that supports only pull-down refresh. The
 * sender type and order code are saved from the first model so a pull-down can request fresh
 * detail from the detail API. The resulting QueryRecordEvent refills the company panel, receiver
 * header and transit list, while the order code stays as first shown. Transit entries are reversed
 * so the newest appears first.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.SenderRecordDetailAPI;
import unnamed.TransitDetailAdapter;
import unnamed.QueryRecordEvent;
import unnamed.TransitItem;
import unnamed.PullToRefreshHelper;
import unnamed.ListViewDecorator;
import unnamed.LogisticCompanyIconUtil;
import unnamed.AddressUtils;
import unnamed.ToastUtils;
import unnamed.AddressFormatUtil;
import unnamed.TransitListUtil;

/**
 * 
 * 非待付款全屏和废弃中和废弃成功的详情页面
 * 
 */
public class SendRecordDetailTransitFragment extends BaseRoboFragment implements PullToRefreshHelper.PullToRefreshListener{
	/**
	 * Cached so that recreating the view returns the same inflated layout instead of a new one.
	 */
	private View mFragmentView;
	
	/**收件人姓名**/
	@InjectView(R.id.recorddetail_receiver_name_txtview)
	private TextView mtvReceiverName;
	/**收件人电话**/
	@InjectView(R.id.recorddetail_receiver_phone_txtview)
	private TextView mtvReceiverPhone;
	/**收件人地址-区域信息**/
	@InjectView(R.id.recorddetail_receiver_addrarea_txtview)
	private TextView mtvReceiverAddrArea;
	/**订单号**/
	@InjectView(R.id.senddetail_order_code)
	private TextView mtvOrderCode;
	
	/**物流公司LOGO**/
	@InjectView(R.id.fragment_company_header_icon)
	private ImageView mImgCpIcon;
	/**物流公司名**/
	@InjectView(R.id.fragment_company_header_name)
	private TextView mtvCpName;
	/**物流公司单号**/
	@InjectView(R.id.fragment_company_header_mailno)
	private TextView mtvMailNo;
	/**---- 快递公司详情面板 **/
	@InjectView(R.id.recorddetail_cpinfo_panel)
	private View mPanelCpInfo;
	
	private TListView mLogisticListView;
	/** 物流详情信息 **/
	private List<TransitItem> mListData;
	private TransitDetailAdapter mLogisticDetailTransitAdapter;
	private PullToRefreshHelper mPullToRefresh;//下拉和上拉加载
	
	//保存当前订单的寄件人类型和寄件单号
	private String queryRecordType = "";
	/**
	 * Filled by initSenderOrderParam together with the type above; a refresh is skipped while
	 * either one is empty.
	 */
	private String queryRecordCode = "";

	@Inject
	private LogisticCompanyIconUtil logisticCompanyIconUtil;

	@Inject
	private SenderRecordDetailAPI mSenderRecordDetailAPI;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view is detached from its old parent first, since a view can belong to only one
		// container.
		if(mFragmentView != null){
			ViewGroup parent = (ViewGroup) mFragmentView.getParent();
			if (parent != null) {  
				parent.removeView(mFragmentView);  
			}  

			return mFragmentView;
		}

		mFragmentView = inflater.inflate(R.layout.sendrecord_detail_transit_fragment, container, false);
		return mFragmentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list and adapter must exist before fillTransitList writes into mListData, so the
		// list is set up first.
		initTransitListView();
		
		String modelStr = getArguments().getString("model");
		TBStationSenderOrderModel sOrderModel = JSON.parseObject(modelStr, TBStationSenderOrderModel.class);

		// Saves the identifiers needed for later refreshes before filling the views.
		initSenderOrderParam(sOrderModel);

		fillOrderView(sOrderModel);
		fillCpView(sOrderModel);
		fillHeadView(sOrderModel);
		fillTransitList(sOrderModel);
	}
	
	public void initTransitListView(){
    	// The list view and refresh helper are created only once, but the data list and adapter
    	// are rebuilt on each call.
    	if(mLogisticListView == null){
        	mLogisticListView = (TListView) getView().findViewById(R.id.sendrecord_detail_listview);
        	
        	if(mLogisticListView != null){
        		mLogisticListView.addFeature(new ListViewDecorator());
        	}
    	}
    	
    	if(mPullToRefresh == null){
    		mPullToRefresh = new PullToRefreshHelper(getActivity());
    		mPullToRefresh.enablePullDownToRefresh(true);
    		// Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
    		mPullToRefresh.enablePullUpToRefresh(false);
    		
    		mLogisticListView.addFeature(mPullToRefresh);
    		mPullToRefresh.setOnPullToRefreshListener(this);
    	}
    	
    	mListData = new ArrayList<TransitItem>();
    	
		mLogisticDetailTransitAdapter = new TransitDetailAdapter(getActivity(),R.layout.logistic_detail_transit_item, mListData);
		mLogisticListView.setAdapter(mLogisticDetailTransitAdapter);
	}
	
	private void initSenderOrderParam(TBStationSenderOrderModel orderModel){
		TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = orderModel.getOrderInfoItem().getBaseInfo();
		queryRecordType = orderBaseInfo.getSenderType();
		queryRecordCode = orderBaseInfo.getSenderOrderCode();
	}
	
	public void onEvent(QueryRecordEvent event){
		if(event == null || !event.isValid()){
			return;
		}
		
		//结果返回后，结束下拉刷新监听
		mPullToRefresh.onPullRefreshComplete();

		// Only the company panel, receiver header and transit list are refilled; the order code
		// and the saved query identifiers keep their first values.
		if (event.isSuccess() && event.getData() != null){
			TBStationSenderOrderModel sOrderModel = event.getData();
			fillCpView(sOrderModel);
			fillHeadView(sOrderModel);
			fillTransitList(sOrderModel);
		} else {
			ToastUtils.show(getActivity(), "寄件详情更新失败");
		}
	}
	
	@Override
	public void onPullDownToRefresh() {
		// Sends the refresh request type's ordinal with the saved identifiers. If either
		// identifier is empty, no query is sent and the indicator is stopped at once.
		if(!TextUtils.isEmpty(queryRecordType) && !TextUtils.isEmpty(queryRecordCode)){
    		mSenderRecordDetailAPI.queryDetail(ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), queryRecordType, queryRecordCode);			
		}else{
			mPullToRefresh.onPullRefreshComplete();
		}
	}
	
	@Override
	public void onPullUpToRefresh() {
		
	}
	
	/**寄件单号**/
	private void fillOrderView(TBStationSenderOrderModel sOrderModel){
		TBSenderOrderInfoItem.OrderBaseInfo baseInfo = sOrderModel.getOrderInfoItem().getBaseInfo();
		mtvOrderCode.setText(baseInfo.getSenderOrderCode());
	}
	
	/**物流公司**/
	private void fillCpView(TBStationSenderOrderModel sOrderModel){
		TBSenderOrderInfoItem.OrderBaseInfo baseInfo = sOrderModel.getOrderInfoItem().getBaseInfo();
		
		// The panel is shown only when both company name and mail number are non-empty, and
		// nothing else is filled while it is hidden.
		boolean hasCpInfo = (!TextUtils.isEmpty(baseInfo.getCpName()) && !TextUtils.isEmpty(baseInfo.getMailNo()));
		mPanelCpInfo.setVisibility(hasCpInfo ? View.VISIBLE:View.GONE);
		
		if(!hasCpInfo){
			return;
		}

		mtvCpName.setText(baseInfo.getCpName());
		if(!AddressUtils.isBlank(baseInfo.getMailNo())){
			mtvMailNo.setText(baseInfo.getMailNo());
		}
		// The logo is looked up by company name.
		logisticCompanyIconUtil.updateCompanyIconByPartnerName(mImgCpIcon, baseInfo.getCpName());
	}
	
	/**
	 * 填充表头信息
	 * @param sOrderModel
	 * */
	private void fillHeadView(TBStationSenderOrderModel sOrderModel){
		TBSenderOrderInfoItem orderInfoItem = sOrderModel.getOrderInfoItem();
		mtvReceiverName.setText(orderInfoItem.getReceiver().getName());
		mtvReceiverPhone.setText(orderInfoItem.getReceiver().getMockPhone());

		String addrArea = AddressFormatUtil.formatArea(orderInfoItem.getReceiver()) + orderInfoItem.getReceiver().getAddress();
		mtvReceiverAddrArea.setText(addrArea);		
		
	}
	
	private void fillTransitList(TBStationSenderOrderModel sOrderModel){
		// Reversed so the list shows newest first; e.g. converted entries [08:00, 09:00, 10:00]
		// display as [10:00, 09:00, 08:00].
		List<TransitItem> items = TransitListUtil.convertTransitList(sOrderModel.getTransitList());
		//反转list。大的在上面-->让最新记录显示到上面
		Collections.reverse(items);
        // Refilled in place, so the adapter, constructed with this same list object, sees the new
        // entries after notifyDataSetChanged.
        mListData.clear();
        mListData.addAll(items);

        mLogisticDetailTransitAdapter.notifyDataSetChanged();
	}
	
}

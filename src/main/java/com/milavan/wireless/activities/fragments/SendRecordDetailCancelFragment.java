/*
 * Shows a send order's detail. It decodes the order model passed as a JSON string argument and
 * fills the receiver, record time, mail number and station views from it. It also sets up a single
 * action button whose label and enabled state follow the order's status. The model is kept in a
 * field so that, when a cancel result says the user must log in, a one-shot login broadcast
 * receiver can resume the pending action after login, either paying or resubmitting the
 * cancellation. A later successful payment result switches the button to its paid state.
 */
package com.milavan.wireless.activities.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfo;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.google.inject.Inject;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import roboguice.inject.InjectView;

import unnamed.AddressFormatUtil;
import unnamed.CancelOrderEvent;
import unnamed.PayOrderAction;
import unnamed.PayOrderClickListener;
import unnamed.RecordPayedEvent;
import unnamed.SenderRecordCancelAPI;
import unnamed.StationInfoUtil;
import unnamed.StationNameClickListener;
import unnamed.StationPhoneClickListener;
import unnamed.TimeFormatUtil;
import unnamed.AddressUtils;
import unnamed.LoginManager;
import unnamed.ToastUtils;

/**
 * 
 * 待付款全屏的废弃详情页面
 * 
 */
public class SendRecordDetailCancelFragment extends BaseRoboFragment{
	
	/**
	 * Inflated once and kept across view recreation; onCreateView hands back this same view
	 * instead of inflating a new one.
	 */
	private View mFragmentView;

	/** 收件人姓名 **/
	@InjectView(R.id.recorddetail_receiver_name_txtview)
	private TextView mtvReceiverName;
	/** 收件人电话 **/
	@InjectView(R.id.recorddetail_receiver_phone_txtview)
	private TextView mtvReceiverPhone;
	/** 收件人地址-区域信息 **/
	@InjectView(R.id.recorddetail_receiver_addrarea_txtview)
	private TextView mtvReceiverAddrArea;
	/** 录单时间 **/
	@InjectView(R.id.recorddetail_recordtime_txtview)
	private TextView mtvRecordTime;
	/** -- 运单号 **/
	@InjectView(R.id.area_order_mailno)
	private View mAreaOrderMailno;
	/** 运单号 **/
	@InjectView(R.id.recorddetail_mailno_txtview)
	private TextView mtvOrderMailno;
	/** 提交废弃 **/
	@InjectView(R.id.recorddetail_cancel)
	private Button mbtnCancelOrder;
	
	/** 快递便利店名 **/
	@InjectView(R.id.recorddetail_stationname_txtview)
	private TextView mtvStationName;
	/** 快递便利店地址 **/
	@InjectView(R.id.recorddetail_stationaddress_txtview)
	private TextView mtvStationAddress;
	/** 快递便利店电话 **/
	@InjectView(R.id.recorddetail_stationphone_txtview)
	private TextView mtvStationPhone;
	/** 快递便利店营业时间 **/
	@InjectView(R.id.recorddetail_station_open_time)
	private TextView mtvStationOpenTime;

	@InjectView(R.id.sendrecord_panel_station_name)
	private View mPanelStationName;
	@InjectView(R.id.sendrecord_panel_station_phone)
	private View mPanelStationPhone;

	/**
	 * Used only by the login receiver, to resubmit the cancellation after a successful login.
	 */
	@Inject
	public SenderRecordCancelAPI mSenderRecordCancelAPI;

	/**
	 * Order decoded in onActivityCreated; read later by the login receiver to choose between
	 * paying and cancelling.
	 */
	private TBStationSenderOrderModel stationSenderOrderModel;

	/**
	 * Non-null only while a login is pending; mLoginContext keeps the context the receiver was
	 * registered with, so unregistration uses the same one.
	 */
	private LoginBroadcastReceiver mLoginReceiver;
	private Context mLoginContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		needUnregisteOnPause = false;
		// A view can have only one parent, so a reused view is detached from its old container
		// before being returned; adding it again while attached throws IllegalStateException.
		if(mFragmentView != null){
			ViewGroup parent = (ViewGroup) mFragmentView.getParent();
			if (parent != null) {  
				parent.removeView(mFragmentView);  
			}

			return mFragmentView;
		}

		mFragmentView = inflater.inflate(R.layout.sendrecord_detail_cancel_fragment, container, false);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The "model" argument holds the order serialized as JSON; the decoded model is stored
		// before the views are filled so the login receiver can reach it later.
		String modelStr = getArguments().getString("model");
		TBStationSenderOrderModel sOrderModel = JSON.parseObject(modelStr, TBStationSenderOrderModel.class);
		stationSenderOrderModel = sOrderModel;
		fillHeadView(sOrderModel);
		fillStationView(sOrderModel.getStationInfo());
		fillBtnView(sOrderModel);
	}

	@Override
	public void onDestroy() {
		unregisterLoginReceiver();
		super.onDestroy();
	}

	/**
	 * Clears both fields after unregistering, so a second call does nothing and a later
	 * login-required failure can register a fresh receiver.
	 */
	private void unregisterLoginReceiver() {
		if (mLoginReceiver != null) {
			LoginBroadcastHelper.unregisterLoginReceiver(mLoginContext, mLoginReceiver);
			mLoginReceiver = null;
			mLoginContext = null;
		}
	}




	private void fillHeadView(TBStationSenderOrderModel sOrderModel){
		TBSenderOrderInfoItem orderInfoItem = sOrderModel.getOrderInfoItem();
		/**fill recevier address**/
		mtvReceiverName.setText(orderInfoItem.getReceiver().getName());
		mtvReceiverPhone.setText(orderInfoItem.getReceiver().getMockPhone());

		// The area part formatted from the receiver is joined directly to the street address, with
		// no separator added here.
		String addrArea = AddressFormatUtil.formatArea(orderInfoItem.getReceiver()) + orderInfoItem.getReceiver().getAddress();
		mtvReceiverAddrArea.setText(addrArea);


		/**fill order info view**/
		TBSenderOrderInfoItem.OrderBaseInfo baseInfo = orderInfoItem.getBaseInfo();
		String orderGmt = baseInfo.getGmtCreate();
		// The creation time string is parsed and then formatted again for display.
		mtvRecordTime.setText(TimeFormatUtil.formatTime(TimeFormatUtil.parseTime(orderGmt)));

		// The mail number row is hidden when the mail number is blank; its text is set either way.
		mAreaOrderMailno.setVisibility(AddressUtils.isBlank(baseInfo.getMailNo()) ? View.GONE : View.VISIBLE);
		mtvOrderMailno.setText(baseInfo.getMailNo());
	}

	private void fillStationView(TBStationInfo stationInfo){
		/**fill station view**/
		mtvStationName.setText(stationInfo.getStationName());
		mtvStationAddress.setText(StationInfoUtil.getStationAddress(stationInfo));
		String phoneNum = StationInfoUtil.getStationPhone(stationInfo);
		mtvStationPhone.setText(phoneNum);

		// Falls back to a default opening-hours string when the station gives none.
		if(AddressUtils.isBlank(stationInfo.getOfficeTime())){
		    mtvStationOpenTime.setText(R.string.default_open_time);
		}else{
		    mtvStationOpenTime.setText(stationInfo.getOfficeTime());
		}

		mPanelStationName.setOnClickListener(new StationNameClickListener(this, stationInfo));
		// The listener gets the formatted phone number, the same text shown on screen.
		mPanelStationPhone.setOnClickListener(new StationPhoneClickListener(this, phoneNum));
	}

	/**
	 * Branches are tried in order, so an order that can be both paid and cancelled shows the pay
	 * action. Only pay and cancel leave the button enabled, and the button is hidden when no
	 * status matches.
	 */
	private void fillBtnView(TBStationSenderOrderModel orderModel){
		if (orderModel.canPay()){
			mbtnCancelOrder.setText(R.string.sender_detail_op_payorder);
			mbtnCancelOrder.setBackgroundResource(R.drawable.selector_next_step_bg);
			mbtnCancelOrder.setEnabled(true);
		}
		else if (orderModel.isCanCancel()){
			mbtnCancelOrder.setText(R.string.sender_detail_op_cancelorder);
			mbtnCancelOrder.setBackgroundResource(R.drawable.selector_sender_next_step_bg_grey);
			mbtnCancelOrder.setEnabled(true);
		}
		else if (orderModel.isCanceled()){
			mbtnCancelOrder.setText(R.string.sender_detail_op_hascanceled);
			mbtnCancelOrder.setBackgroundResource(R.drawable.selector_sender_next_step_bg_grey);
			mbtnCancelOrder.setEnabled(false);
		}
		else if (orderModel.isPayed()){
			mbtnCancelOrder.setText(R.string.sender_detail_op_payed);
			mbtnCancelOrder.setBackgroundResource(R.drawable.selector_sender_next_step_bg_grey);
			mbtnCancelOrder.setEnabled(false);
		}
		else {
			mbtnCancelOrder.setVisibility(View.GONE);
		}

		// The listener is attached in every branch, including when the button is disabled or
		// hidden; it receives the model passed in.
		mbtnCancelOrder.setOnClickListener((new PayOrderClickListener(this, orderModel)));
	}




	/**
	 * Checks the order number first and then the payment account, showing one toast for the first
	 * missing value and starting nothing; e.g. with both empty, only the order-number error
	 * appears.
	 */
	public final void payOrder(String orderNo, String alipayId){
		boolean ready = true;
		if(TextUtils.isEmpty(orderNo)){
			ToastUtils.show(getActivity(), getActivity().getString(R.string.send_pay_error_order_code_empty));
			ready = false;
		}
		else if (TextUtils.isEmpty(alipayId)){
			ToastUtils.show(getActivity(), getActivity().getString(R.string.send_pay_error_alipay_account_empty));
			ready = false;
		}

		if (ready){
			// The payment action gets the activity's detail layout view along with the order
			// number and account.
			PayOrderAction action = new PayOrderAction(getActivity(), getActivity().findViewById(R.id.layout_send_record_detail), orderNo, alipayId);
			action.execute();
		}

	}



	/**
	 * Only a failure that needs login starts the login flow; any other result, success included,
	 * just dismisses the progress dialog.
	 */
	public void onEvent(CancelOrderEvent event) {
		//如果是没有登录的错误，那么拉起登录
		if (!event.isSuccess() && event.needsLogin()) {
			// Registered at most once per pending login, so repeated login-required failures do
			// not stack receivers.
			if (mLoginReceiver == null) {
				mLoginReceiver = new LoginBroadcastReceiver();
				mLoginContext = getActivity();
				LoginBroadcastHelper.registerLoginReceiver(mLoginContext, mLoginReceiver);
			}

			LoginManager.login();
		} else {
			mProgressDialog.dismiss();
		}

	}


	/**
	 * Handles one login broadcast; whatever the action, the finally block unregisters the
	 * receiver, so it acts at most once per registration.
	 */
	class LoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ( intent == null ) {
				unregisterLoginReceiver();
				return ;
			}
			try{

				// The broadcast action string is mapped to a LoginAction by enum constant name;
				// valueOf throws for a name that is not a constant, and the finally block still
				// unregisters.
				LoginAction action = LoginAction.valueOf(intent.getAction());
				if(action != null){
					Log.e("logistics", "login Action = " + action);
				}else{
					return;
				}
				switch (action) {
				case NOTIFY_LOGIN_SUCCESS: {
					// Uses the model decoded when the view was set up. A payable order is paid
					// with its sender order code and corporation payment account; otherwise the
					// cancellation is sent again through the API.
					TBStationSenderOrderModel orderModel = stationSenderOrderModel;
					if (orderModel.canPay()){
						if (orderModel.getOrderInfoItem() != null
								&& orderModel.getOrderInfoItem().getBaseInfo() != null){
							String senderOrderCode = orderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode();
							String alipayAccount = orderModel.getOrderInfoItem().getBaseInfo().getCorporationAlipayNick();
							payOrder(senderOrderCode, alipayAccount);
						}
					}
					else {
						String senderOrderCode = orderModel.getOrderInfoItem().getBaseInfo().getSenderOrderCode();
						mSenderRecordCancelAPI.cancelOrder(senderOrderCode);
					}

					break;
				}
				default:
					break;
				}
			}finally{
				unregisterLoginReceiver();
			}
		}
	}

	/**
	 * Result code 0 counts as success and puts the button in the same disabled paid state that
	 * fillBtnView uses for paid orders.
	 */
	public void onEvent(RecordPayedEvent event) {
		if(event != null && event.getResultCode() == 0){
			mbtnCancelOrder.setText(R.string.sender_detail_op_payed);
			mbtnCancelOrder.setBackgroundResource(R.drawable.selector_sender_next_step_bg_grey);
			mbtnCancelOrder.setEnabled(false);
		}
	}
}

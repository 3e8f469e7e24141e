/*
 * Shows the details of one send record, identified by a type and an order code read from the
 * launching intent's extras. The detail query goes out through the injected API with the progress
 * mask shown. The result comes back as a QueryRecordEvent on the event bus. On success one of two
 * fragments is shown, and the record is passed to it as JSON. On an invalid session a one-shot
 * login receiver is registered and a re-login started, and the query is sent again on login
 * success. CancelOrderEvent reports the result of a cancel with a toast.
 */
package com.milavan.wireless.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.SendRecordDetailCancelFragment;
import com.milavan.wireless.activities.fragments.SendRecordDetailTransitFragment;
import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import mtopsdk.common.util.StringUtils;

import roboguice.fragment.RoboFragment;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.ShareStationClickListener;
import unnamed.CancelFinishRunnable;
import unnamed.SenderRecordDetailAPI;
import unnamed.CancelOrderEvent;
import unnamed.QueryRecordEvent;
import unnamed.ShareBusiness;
import unnamed.LoginManager;
import unnamed.ToastUtils;

@ContentView(R.layout.sendrecord_detail_activity)
public class SendRecordDetailActivity extends BaseRoboFragmentActivity {

	/**
	 * Intent extra keys read by getArgumentsData; callers must put both the record type and the
	 * order code under them or no query is sent.
	 */
	public final static String Record_Type = "record_type";
	public final static String Record_OrderCode = "record_code";
	
	/**
	 * Empty by default, so a launch without extras fails the blank check in querySendRecordByCode
	 * and sends nothing.
	 */
	private String queryRecordType = "";
	private String queryRecordCode = "";
	/**
	 * At most one receiver is registered at a time: onEvent unregisters the previous one before
	 * creating a new one, and onDestroy releases whatever is left.
	 */
	private LoginBroadcastReceiver mLoginReceiver;
	
	@InjectView(R.id.sendrecord_titleBarView)
	private TitleBarView mTitleBarView;


	@Inject
	private SenderRecordDetailAPI mSenderRecordDetailAPI;

    @Inject
    public ShareBusiness mShareBusiness;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArgumentsData();
		initTitleBar();
		
		// If either value is blank, no request is sent and no progress mask appears, so the
		// content area stays empty.
		querySendRecordByCode(queryRecordType, queryRecordCode);
	}

	private void initTitleBar() {
		mTitleBarView.setTitle(R.string.sendpackage_recorddetail);
		mTitleBarView.hideRightButton(true);
	}

	private void getArgumentsData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			queryRecordType = bundle.getString(Record_Type);
			queryRecordCode = bundle.getString(Record_OrderCode);
		}
	}

	private void querySendRecordByCode(String orderType, String orderCode) {
		if(StringUtils.isNotBlank(orderType) && StringUtils.isNotBlank(orderCode)){
			showProgressMask(true);
			mSenderRecordDetailAPI.queryRecordDetail(ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), orderType, orderCode);
		}
	}

	@Override
	protected void registeEventBus(boolean isEventBusEnabled) {
		// Ignores the argument and always passes true, because the onEvent methods below only
		// receive results while the bus is registered.
		super.registeEventBus(true);		
	}

	public void onEvent(QueryRecordEvent event) {
		if (event == null || !event.isValid()) {
			return;
		}

		// The progress mask stays on during re-login; LoginBroadcastReceiver later either sends
		// the query again or hides the mask and shows the failure toast.
		if (!event.isSuccess() && event.isSessionInvalid()) {
			// log in again, then repeat the query once the login broadcast arrives
			if (mLoginReceiver != null) {
				LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
			}
			mLoginReceiver = new LoginBroadcastReceiver();
			LoginBroadcastHelper.registerLoginReceiver(SendRecordDetailActivity.this, mLoginReceiver);
			LoginManager.reLogin();
		} else if(event.isSuccess() && event.getModel() != null) {
			showProgressMask(false);
			
			TBStationSenderOrderModel currentRecord = event.getModel();
			Bundle data = new Bundle();
			// Both fragments read the record from the "model" argument as a JSON string, not as a
			// parcelable object.
			data.putCharSequence("model", JSON.toJSONString(currentRecord));
			
			// Any one of these four flags selects the cancel page. For example, a record that can
			// still be paid but not cancelled still goes there. All other records get the transit
			// page.
			if (currentRecord.isCanCancel() || currentRecord.canPay() || currentRecord.isCanceled() || currentRecord.statusNeedStayDetail()) {
				switchPage(new SendRecordDetailCancelFragment(), data);
			}
			else {
				TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfoModel = currentRecord.getOrderInfoItem().getBaseInfo();
				
				// The share button is shown only for station-sender orders that are not cancelled;
				// otherwise it stays hidden as set in initTitleBar.
				if (orderBaseInfoModel != null && orderBaseInfoModel.isStationSender() && !orderBaseInfoModel.isStatusCancelled()) {
					mTitleBarView.hideRightButton(false);
					mTitleBarView.setRightButton(R.drawable.share_station, new ShareStationClickListener(this, currentRecord));
				}
				
				switchPage(new SendRecordDetailTransitFragment(), data);
			}
		}
		else {
			showProgressMask(false);
			ToastUtils.showToast(SendRecordDetailActivity.this,
					R.string.send_order_detail_queryfail, 0);
		}
	}

	public void onEvent(CancelOrderEvent event) {

		// On success the toast is shown first and CancelFinishRunnable runs 1000 ms later. The
		// return skips the failure toast.
		if(event.isSuccess()) {
			ToastUtils.showToast(this, R.string.sender_detail_cancelok);
			Handler taskHandler = new Handler();

			CancelFinishRunnable mCancelFinishRunnable = new CancelFinishRunnable(this);

			taskHandler.postDelayed(mCancelFinishRunnable, 1000);
			return;
		}
		// A failure that was already handled elsewhere shows no second toast.
		if(!event.isFailureHandled()) {
			ToastUtils.showToast(this, "取消订单失败");
		}

	}

	/**
	 * replace swaps out any fragment already in the container, so a repeated query after re-login
	 * shows one page instead of stacking two. commitAllowingStateLoss lets the commit go through
	 * even if the event arrives after the activity state was saved.
	 */
	private void switchPage(RoboFragment fragment, Bundle data) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(data != null)
			fragment.setArguments(data);

		ft.replace(R.id.logistic_detail_activity_content, fragment);
		ft.commitAllowingStateLoss();
	}

	
	private void showProgressMask(boolean visiable){
		if(visiable)
			mProgressDialog.showProgress();
		else
			mProgressDialog.dismissProgress();		
	}
	
	@Override
	protected void onDestroy() {
		// Releases a receiver still waiting for a login broadcast, so it can't call back into a
		// destroyed activity.
		if (mLoginReceiver != null) {
			LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
			mLoginReceiver = null;
		}
		super.onDestroy();
	}

	class LoginBroadcastReceiver extends BroadcastReceiver {

		private LoginBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Records whether a new query was sent. The finally block needs it to decide whether
			// the user must be told the query failed.
			boolean isRequestSend = false;
			try {
				if (intent == null) {
					return;
				}
				// valueOf throws for a null or unknown action name; the finally block still runs
				// before the exception propagates.
				LoginAction action = LoginAction.valueOf(intent.getAction());

                if (action == null) {
                    return;
                }
                Log.e("milavan", "login Action = " + action);
				switch (action) {
				case NOTIFY_LOGIN_SUCCESS:
					querySendRecordByCode(queryRecordType, queryRecordCode);
					isRequestSend = true;
					break;
				default:
					break;
				}
			} finally{
				// One-shot: the receiver removes itself after the first broadcast, whatever its
				// outcome. If no query was sent (null intent, another action or an exception), the
				// mask is hidden and the failure toast shown.
				LoginBroadcastHelper.unregisterLoginReceiver(SendRecordDetailActivity.this, this);
				if(!isRequestSend) {
					showProgressMask(false);
					ToastUtils.showToast(SendRecordDetailActivity.this,
							R.string.send_order_detail_queryfail, 0);
				}
			}
		}
	}

}

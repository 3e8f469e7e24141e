/*
 * Shows a single send record. onCreate reads the record type, order code and reservation flag from
 * the intent extras and asks the presenter to query the record. The presenter then calls one of
 * the updateView methods, and each swaps a fragment into the content container with the bundle it
 * was given. The detail and transit views turn on a share button in the title bar unless the order
 * is cancelled. A login receiver, registered when the presenter asks for it, reruns the query
 * after a successful login and otherwise shows a failure toast.
 */
package com.milavan.wireless.mvp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendRecordDetailCancelFragment;
import com.milavan.wireless.mvp.activities.fragments.SendRecordDetailTransitFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationCancelFragment;
import com.milavan.wireless.mvp.presenter.SendRecordDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailView;
import com.milavan.wireless.share.ShareSendPackageInfo;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class SendRecordDetailActivity extends BaseFragmentActivity implements ISendRecordDetailView {
    @Bind(R.id.sendrecord_titleBarView)
    TitleBarView mTitleBarView;
    ShareSendPackageInfo mShare = new ShareSendPackageInfo();
    /**
     * Intent extra keys read in getArgumentsData; the key strings differ from the constant names.
     */
    public final static String Record_Type = "record_type";
    public final static String Record_OrderCode = "record_code";
    public final static String Is_Form_Reservation_Record = "is_form_reservation_record";

    private SendRecordDetailPresenter mPresenter = new SendRecordDetailPresenter();
    private LoginBroadcastReceiver mLoginReceiver;

    /**
     * These start as empty strings, but getString on non-null extras gives null for a missing key,
     * so both may become null before the query.
     */
    private String queryRecordType = "";
    private String queryRecordCode = "";
    private boolean isFormReservationRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNStationsendDetails");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendrecord_detail_activity);
        ButterKnife.bind(this);
        mPresenter.setView(this);
        // Extras are read before the query below, so that the query gets the type and code from
        // the intent rather than the empty defaults.
        getArgumentsData();
        initTitleBar();
        needRegisteSticky = true;
        mPresenter.querySendRecordByCode(queryRecordType,queryRecordCode);
    }

    private void initTitleBar() {
        mTitleBarView.updateTitle(R.string.sendpackage_recorddetail);
        mTitleBarView.hiddenRightButton(true);
    }

    private void getArgumentsData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            queryRecordType = data.getString(Record_Type);
            queryRecordCode = data.getString(Record_OrderCode);
            isFormReservationRecord = data.getBoolean(Is_Form_Reservation_Record,false);
        }
    }

    /**
     * Replaces whatever fragment is in the content container. Arguments are set only when the
     * bundle is non-null. commitAllowingStateLoss lets the commit go ahead even after the activity
     * state has been saved, at the cost of the change possibly being lost if the state is
     * restored.
     */
    private void switchPage(Fragment fragment,Bundle data) {
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        if (data != null){
            fragment.setArguments(data);
        }
        transaction.replace(R.id.logistic_detail_activity_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void registerLoginReceiver(){
        // Replaces any receiver still registered from an earlier call. The receiver unregisters
        // itself after its first broadcast.
        if (mLoginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
        }
        mLoginReceiver = new LoginBroadcastReceiver();
        LoginBroadcastHelper.registerLoginReceiver(this, mLoginReceiver);
    }

    @Override
    public boolean isFormReservationRecord() {
        return isFormReservationRecord;
    }

    @Override
    public void updateViewToShowDetail(Bundle data, final TBStationSenderOrderModel model) {
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = model.getOrderInfoItem().getBaseInfo();
        if (orderBaseInfo != null && !orderBaseInfo.isStatusCancelled()){
            mTitleBarView.hiddenRightButton(false);
            mTitleBarView.updateRightButton(R.drawable.titlebar_right_icon_share_selector,
                    new SendRecordDetailActivity$1(this, model));
        }
        SendRecordDetailTransitFragment wellboughtFragment = new SendRecordDetailTransitFragment();
        // Marks the bundle before it becomes the fragment's arguments, so the transit fragment can
        // tell it was opened from this path.
        data.putBoolean("is_from_send_reservation",true);
        switchPage(wellboughtFragment,data);
    }

    @Override
    public void updateViewToShowOrder(Bundle data) {
        SendReservationCancelFragment cancelFragment = new SendReservationCancelFragment();
        switchPage(cancelFragment,data);
    }

    /**
     * Set only when the cancel view is shown. updateViewToOrderCancel reads it to pick the toast,
     * and it stays false if that view never appeared.
     */
    private boolean mIsPickUp;
    @Override
    public void updateViewToSendRecordDetailCancel(Bundle data) {
        SendRecordDetailCancelFragment cancelFragment = new SendRecordDetailCancelFragment();
        // The bundle must carry the order model as a JSON string under "model"; it is parsed only
        // to read the pick-up flag.
        TBStationSenderOrderModel model = JSON.parseObject(data.getString("model"),TBStationSenderOrderModel.class);
        mIsPickUp = model.isPickUp();
        switchPage(cancelFragment,data);
    }

    @Override
    public void updateViewToSendRecordDetailTransit(Bundle data, final TBStationSenderOrderModel model) {
        TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = model.getOrderInfoItem().getBaseInfo();
        if (orderBaseInfo != null && !orderBaseInfo.isStatusCancelled()){
            mTitleBarView.hiddenRightButton(false);
            mTitleBarView.updateRightButton(R.drawable.titlebar_right_icon_share_selector,
                    new SendRecordDetailActivity$2(this, model));
        }
        SendRecordDetailTransitFragment transitFragment = new SendRecordDetailTransitFragment();
        switchPage(transitFragment,data);
    }

    @Override
    public void updateViewToOrderCancel(boolean result,boolean handled) {
        if (result) {
            if (mIsPickUp) {
                ToastUtil.show(this, R.string.sender_detail_pick_up_cancelok);
            } else {
                ToastUtil.show(this, R.string.sender_detail_cancelok);
            }
            // new Handler() uses the calling thread's Looper, and the posted runnable calls finish
            // after 1000 ms.
            new Handler().postDelayed(new SendRecordDetailActivity$3(this), 1000);
        } else {
            if (!handled) {
                ToastUtil.show(this,"取消订单失败");
            }
        }
    }

    @Override
    public void showToast(int stringID) {
        ToastUtil.show(this,stringID);
    }

    @Override
    public void showToast(String toastString) {
        ToastUtil.show(this,toastString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the share helper after the base class has handled
        // it.
        mShare.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // Unregisters a receiver that never fired, so the activity does not stay registered after
        // it is destroyed.
        if (mLoginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginReceiver);
            mLoginReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * A one-shot receiver. Every path through onReceive unregisters it and clears mLoginReceiver.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent goes through the same cleanup and failure toast as the finally block,
            // without parsing an action.
            if (intent == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(SendRecordDetailActivity.this, this);
                mLoginReceiver = null;
                showProgressMask(false);
                ToastUtil.show(SendRecordDetailActivity.this, R.string.send_order_detail_queryfail, 0);
                return;
            }
            boolean localFlag = false;
            try {
                // valueOf throws on an unknown or null action name. The finally block still
                // unregisters the receiver and shows the failure toast, and then the exception
                // propagates.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action == null) {
                    return;
                }
                Log.e("courier", "login Action = " + action);
                switch (action) {
                    // Only a successful login reruns the query, using the stored type and code.
                    // localFlag suppresses the failure toast, for example when the action is
                    // NOTIFY_LOGIN_SUCCESS; any other action leaves it false and the toast is
                    // shown.
                    case NOTIFY_LOGIN_SUCCESS:
                        mPresenter.querySendRecordByCode(queryRecordType,queryRecordCode);
                        localFlag = true;
                        break;
                    default:
                        break;

                }
            }finally {
                // the receiver is one-shot; report failure unless a re-query was started
                LoginBroadcastHelper.unregisterLoginReceiver(SendRecordDetailActivity.this, this);
                mLoginReceiver = null;
                if (!localFlag) {
                    showProgressMask(false);
                    ToastUtil.show(SendRecordDetailActivity.this, R.string.send_order_detail_queryfail, 0);
                }
            }
        }
    }
}

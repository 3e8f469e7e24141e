/*
 * Guides the user through sending a package in steps: choosing a station, filling in receiver
 * details, confirming, and a success page. Each step is a lazily created fragment in one
 * container. setSendPackageStep is the single switch point, reached from onCreate, from
 * SendPackageStep events, from the confirm callback and from the back key, and it records the step
 * in CURRENT_STEP. Station, receiver and sender data live in static fields, filled through the
 * setters and read when the order is built. Order creation is asynchronous: an OrderCreateEvent
 * advances to the success step, triggers a relogin and one resubmission, or shows an error.
 */
package com.milavan.wireless.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.SendHintFragment;
import com.milavan.wireless.activities.fragments.SendPackageFillReceiverInfoFragment;
import com.milavan.wireless.activities.fragments.SendPackageOfflineSuccessFragment;
import com.milavan.wireless.activities.fragments.SendPackageSelectStationFragment;
import com.milavan.wireless.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.constants.SendPackageStep;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.google.inject.Inject;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectFragment;

import unnamed.CreateSenderOrderApi;
import unnamed.OrderCreateEvent;
import unnamed.SenderOrderOption;
import unnamed.StationStoreAPI;
import unnamed.StatisticsUtil;
import unnamed.LoginManager;
import unnamed.AddressUtils;
import unnamed.ToastUtils;
import unnamed.UserAddressAPI;

@ContentView(R.layout.send_package_activity)
public class SendPackageActivity extends BaseRoboFragmentActivity implements SendPackageFillReceiverInfoFragment.OnConfirmOrderListener {

    /**
     * Intent extra keys; the same keys are reused in the arguments bundle handed to the station
     * fragment.
     */
    public static String EXTRA_KEY_IS_FROM_STATION_DETAIL = "extra_key_is_from_station_detail";
    public static String EXTRA_KEY_STATION = "extra_key_is_station";

    /**
     * The step shown now; the back key handler switches on it.
     */
    private SendPackageStep CURRENT_STEP = SendPackageStep.STEP_SELECT_STATION;
    /**
     * These three are static, so every instance of this activity shares them and they outlive it;
     * initSendAllInfos is the only method that clears all three at once.
     */
    private static StationStationDTO selectedStationInfo;
    private static ReceiverInfo receiverInfo;
    private static SenderInfo senderInfo;

    @Inject
    CreateSenderOrderApi mCreateStationSenderOrdAPI;
    @Inject
    UserAddressAPI mUserAddressAPI;
    @Inject
    StationStoreAPI mStationStoreAPI;

    private FragmentManager mFragmentManager;
    private SendPackageSelectStationFragment mSelectStationFragment;
    private SendPackageFillReceiverInfoFragment mFillReceiverInfoFragment;
    private SendPackageSuccessFragment mSuccessFragment;
    private SendPackageOfflineSuccessFragment mOfflineSuccessFragment;
    @InjectFragment(R.id.send_package_step_hint_fragment)
    private SendHintFragment mSendHintFragment;
    private boolean mIsFromStationDetail;
    private SenderOrderOption mBuildOption;
    private LoginBroadcastReceiver mLoginBroadcastReceiver;

    /**
     * Clears all three shared values, so the next order starts with no station, receiver or
     * sender.
     */
    public static void initSendAllInfos() {
        selectedStationInfo = null;
        receiverInfo = null;
        senderInfo = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //检查是否是从收寄件店站详情跳转过来的
        mFragmentManager = getSupportFragmentManager();
        mIsFromStationDetail = getIntent().getBooleanExtra(EXTRA_KEY_IS_FROM_STATION_DETAIL, false);

        // Opens on station selection; when the activity was started from station detail, the first
        // fragment receives the preselected station.
        setSendPackageStep(SendPackageStep.STEP_SELECT_STATION, null);
    }

    /**
     * Switches to a step inside one transaction: every known fragment is hidden, then the step's
     * fragment is added the first time it is needed and shown. The confirm step hides nothing, so
     * the receiver form stays on screen while the order is sent. object is read only by the
     * success step, where it must be an OrderBaseInfo or the cast fails.
     */
    public void setSendPackageStep(SendPackageStep step, Object object) {
        CURRENT_STEP = step;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (CURRENT_STEP != SendPackageStep.STEP_CONFIRM_ORDER) {
            hideFragments(transaction);
        }
        switch (step) {
            case STEP_SELECT_STATION:
                StatisticsUtil.trackEvent("SendSwitchPageSelectStation");
                if (null == mSelectStationFragment) {
                    mSelectStationFragment = new SendPackageSelectStationFragment();
                    // The station extra is forwarded only when the fragment is first created,
                    // since the same fragment is kept afterwards.
                    if (mIsFromStationDetail) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(EXTRA_KEY_IS_FROM_STATION_DETAIL, mIsFromStationDetail);
                        StationStationDTO station = getIntent().getParcelableExtra(EXTRA_KEY_STATION);
                        bundle.putParcelable(EXTRA_KEY_STATION, station);
                        mSelectStationFragment.setArguments(bundle);
                    }
                    transaction.add(R.id.send_package_content, mSelectStationFragment);
                }
                mSendHintFragment.setFocus(1);
                transaction.show(mSelectStationFragment);
                break;
            case STEP_FILL_RECEIVER_INFO:
                StatisticsUtil.trackEvent("SendSwitchPageFillReceiverInfo");
                mSendHintFragment.setFocus(2);
                if (null == mFillReceiverInfoFragment) {
                    mFillReceiverInfoFragment = new SendPackageFillReceiverInfoFragment();
                    transaction.add(R.id.send_package_content, mFillReceiverInfoFragment);
                } else {
                    // On reuse, onResume is called directly, because hiding and showing a fragment
                    // does not run its lifecycle again.
                    mFillReceiverInfoFragment.onResume();
                }
                transaction.show(mFillReceiverInfoFragment);
                break;
            case STEP_ORDER_OFFLINE_SUCCESS:
            	StatisticsUtil.trackEvent("noeco");
                mSendHintFragment.setFocus(3);
                mSendHintFragment.updateTitleBar(R.string.send_package_order_offline);
                mSendHintFragment.hideSendHint(true);
                if (null == mOfflineSuccessFragment) {
                    mOfflineSuccessFragment = new SendPackageOfflineSuccessFragment();

                    Bundle bundle = new Bundle();
                    // The station is captured in the arguments at creation; later visits reuse
                    // those same arguments.
                    bundle.putParcelable("key_station_station_dto", getSelectedStationInfo());
                    mOfflineSuccessFragment.setArguments(bundle);

                    transaction.add(R.id.send_package_content, mOfflineSuccessFragment);
                } else {
                    mOfflineSuccessFragment.onResume();
                }
                transaction.show(mOfflineSuccessFragment);
                break;
            case STEP_CONFIRM_ORDER:
                StatisticsUtil.trackEvent("SendConfirmOrderButton");
                mSendHintFragment.setFocus(2);
                confirmSendPackageOrder();
                break;
            case STEP_ORDER_SUCCESS:
                StatisticsUtil.trackEvent("sendeco_success");
                mSendHintFragment.setFocus(3);
                TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = (TBSenderOrderInfoItem.OrderBaseInfo) object;
                if (null == mSuccessFragment) {
                    mSuccessFragment = new SendPackageSuccessFragment();
                    mSuccessFragment.mOrderBaseInfo = orderBaseInfo;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_station_station_dto", getSelectedStationInfo());
                    mSuccessFragment.setArguments(bundle);

                    transaction.add(R.id.send_package_content, mSuccessFragment);
                } else {
                    // On reuse, only the order info is replaced; the station argument stays as it
                    // was first set.
                    mSuccessFragment.mOrderBaseInfo = orderBaseInfo;
                }
                transaction.show(mSuccessFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch happen from event callbacks even after the
        // activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (null != mSelectStationFragment) {
            transaction.hide(mSelectStationFragment);
        }
        if (null != mFillReceiverInfoFragment) {
            transaction.hide(mFillReceiverInfoFragment);
        }
        if (null != mOfflineSuccessFragment) {
            transaction.hide(mOfflineSuccessFragment);
        }
        if (null != mSuccessFragment) {
            transaction.hide(mSuccessFragment);
        }
    }

    @Override
    protected void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
    }

    /**
     * Saves the station history and the receiver address first. If all three parts are present, it
     * sends the order and keeps the option in mBuildOption for a possible resubmission after
     * relogin; otherwise it shows one message for each missing part.
     */
    private void confirmSendPackageOrder() {
        //构建下单参数
        StationStationDTO stationInfo = getSelectedStationInfo();
        ReceiverInfo receiverInfo = getReceiverInfo();
        SenderInfo senderInfo = getSenderInfo();
        saveLastPickStation(stationInfo);
        saveReceiverAddress(receiverInfo);

        SenderOrderOption senderOrdOption = buildSenderOrdOption(stationInfo, receiverInfo, senderInfo);
        if (null != senderOrdOption) {
            // The dialog stays up until OrderCreateEvent or the login receiver closes it.
            mProgressDialog.show();
            mBuildOption = senderOrdOption;
            mCreateStationSenderOrdAPI.createOrder(senderOrdOption);
        } else {
            boolean hasError = false;
            if (null == stationInfo) {
                ToastUtils.show(this.getApplicationContext(), this.getResources().getString(R.string.send_package_order_failure_station));
                hasError = true;
            }
            if (null == receiverInfo) {
                ToastUtils.show(this.getApplicationContext(), this.getResources().getString(R.string.send_package_order_failure_receiver));
                hasError = true;
            }
            if (null == senderInfo) {
                ToastUtils.show(this.getApplicationContext(), this.getResources().getString(R.string.send_package_order_failure_sender));
                hasError = true;
            }
            if (!hasError) {
                ToastUtils.show(this.getApplicationContext(), this.getResources().getString(R.string.send_package_order_failure_default));
            }
        }
    }

    /**
     * Any posted SendPackageStep moves the flow to that step with no payload.
     */
    public void onEvent(SendPackageStep step) {
        setSendPackageStep(step, null);
    }

    private void saveLastPickStation(StationStationDTO stationInfo) {
        if (null != mStationStoreAPI) {
            String userId = LoginManager.getLoginInfo().getUserId();
            mStationStoreAPI.saveStationHistory(userId, "sendhistory", stationInfo);
        }
    }

    private void saveReceiverAddress(ReceiverInfo receiverInfo) {
        receiverInfo = getReceiverInfo();
        mUserAddressAPI.saveAddress(receiverInfo);
    }

    /**
     * On success, the returned data becomes the success page's order info. A failure with the
     * exact login-failure message, while an order is still pending, registers a fresh login
     * receiver in place of any earlier one and asks for login again; the dialog stays shown. Any
     * other failure shows the server message, or a default text when that message is empty.
     */
    public void onEvent(OrderCreateEvent event) {
        if (event.isSuccess()) {
            mProgressDialog.dismiss();
            setSendPackageStep(SendPackageStep.STEP_ORDER_SUCCESS, event.data);
            ToastUtils.show(this.getApplicationContext(), this.getResources().getString(R.string.send_package_order_success));
        } else if (mBuildOption != null && "用户登陆信息获取失败".equalsIgnoreCase(event.getMessage())) {
            if (mLoginBroadcastReceiver != null) {
                LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginBroadcastReceiver);
            }
            mLoginBroadcastReceiver = new LoginBroadcastReceiver();
            LoginBroadcastHelper.registerLoginReceiver(this, mLoginBroadcastReceiver);
            LoginManager.relogin();
        } else {
            mProgressDialog.dismiss();

            String message = AddressUtils.isEmpty(event.getMessage())
                ? this.getResources().getString(R.string.send_package_order_failure)
                : event.getMessage();
            
            ToastUtils.show(getApplicationContext(), message);
        }
    }

    /**
     * Returns null when any of the three inputs is missing; confirmSendPackageOrder takes that as
     * the signal to report what is absent.
     */
    private SenderOrderOption buildSenderOrdOption(StationStationDTO stationInfo, ReceiverInfo receiverInfo,
                                                   SenderInfo senderInfo) {
        SenderOrderOption senderOrdOption = new SenderOrderOption();

        if (null == stationInfo || null == receiverInfo || null == senderInfo) {
            senderOrdOption = null;
        } else {
            senderOrdOption.setIdType("taobaoId");
            senderOrdOption.setUserId(LoginManager.getLoginInfo().getUserId());

            // Concatenating with an empty string turns the station id into its text form.
            senderOrdOption.setStationId("" + stationInfo.stationId);
            senderOrdOption.setGoodsName(receiverInfo.getGoodsName());
            senderOrdOption.setSenderName(senderInfo.getName());
            senderOrdOption.setSenderPhone(senderInfo.getPhone());
            senderOrdOption.setSenderAddress(stationInfo.detailAddress);
            // Falls back to the station's city code when its area code does not pass
            // AddressUtils.isValid.
            if(AddressUtils.isValid(stationInfo.areaCode)) {
                senderOrdOption.setSenderAreaCode(stationInfo.areaCode);
            } else {
                senderOrdOption.setSenderAreaCode(stationInfo.cityCode);
            }
            senderOrdOption.setSenderPostCode("000000");
            senderOrdOption.setReceiverName(receiverInfo.getName());
            senderOrdOption.setReceiverPhone(receiverInfo.getMobilePhone());
            senderOrdOption.setReceiverAddress(receiverInfo.getAddress());
            senderOrdOption.setReceiverAreaId(receiverInfo.getAreaId());
            senderOrdOption.setReceiverPostCode("000000");
        }
        return senderOrdOption;
    }

    /**
     * For the back key, super.onKeyDown is not called, so only the switch decides. It leaves from
     * the first and success steps, steps back one from the form and confirm steps, and does
     * nothing on other steps such as offline success.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (CURRENT_STEP) {
                case STEP_SELECT_STATION:
                    this.finish();
                    break;
                case STEP_FILL_RECEIVER_INFO:
                    setSendPackageStep(SendPackageStep.STEP_SELECT_STATION, null);
                    break;
                case STEP_CONFIRM_ORDER:
                    setSendPackageStep(SendPackageStep.STEP_FILL_RECEIVER_INFO, null);
                    break;
                case STEP_ORDER_SUCCESS:
                    this.finish();
                    break;
                default:
                    break;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mSelectStationFragment) {
            mSelectStationFragment = null;
        }
        if (null != mFillReceiverInfoFragment) {
            mFillReceiverInfoFragment = null;
        }
        if (null != mOfflineSuccessFragment) {
            mOfflineSuccessFragment = null;
        }
        if (null != mSuccessFragment) {
            mSuccessFragment = null;
        }
        if (null != mLoginBroadcastReceiver) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginBroadcastReceiver);
            mLoginBroadcastReceiver = null;
        }
    }

    /**
     * Lives for one relogin only. On login success it resubmits the kept order once; in every case
     * it then unregisters itself and clears mBuildOption, so a second login failure shows as an
     * ordinary error instead of starting another relogin.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登陆成功，重新调用一下接口
            boolean isLoginNotify = false;

            try {
                if (intent == null) {
                    return;
                }

                // valueOf throws for an action name outside LoginAction, and the finally block
                // still unregisters the receiver and closes the dialog.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action == null) {
                    return;
                }

                Log.e("milavan", "login Action = " + action);
                switch (action) {

                    case NOTIFY_LOGIN_SUCCESS:
                        if (mBuildOption != null) {
                            //准备数据,重新下单
                            SenderOrderOption senderOrdOption = mBuildOption;
                            mCreateStationSenderOrdAPI.createOrder(senderOrdOption);
                            isLoginNotify = true;
                        }
                        break;

                    default:
                        break;
                }
            } finally {
                LoginBroadcastHelper.unregisterLoginReceiver(SendPackageActivity.this, this);

                // The dialog stays up only when an order was resubmitted; the next
                // OrderCreateEvent then closes it.
                if (!isLoginNotify) {
                    mProgressDialog.dismiss();
                }

                mBuildOption = null;
            }

        }
    }

    public StationStationDTO getSelectedStationInfo() {
        return selectedStationInfo;
    }

    public void setSelectedStationInfo(StationStationDTO selectedStationInfo) {
        this.selectedStationInfo = selectedStationInfo;
    }

    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    /**
     * Entry point from SendPackageFillReceiverInfoFragment.OnConfirmOrderListener; it goes through
     * setSendPackageStep so the confirm step's tracking and hint focus run before the order is
     * built.
     */
    @Override
    public void onOrderConfirm() {
        setSendPackageStep(SendPackageStep.STEP_CONFIRM_ORDER, null);
    }
}

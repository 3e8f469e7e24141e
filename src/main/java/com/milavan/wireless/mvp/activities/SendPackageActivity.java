/*
 * Hosts a two-tab package-sending screen: one tab walks through steps (select station, fill
 * receiver info, confirm, then success or offline success), the other shows the send record list.
 * Step changes go through setSendPackageStep, which records CURRENT_STEP, swaps the step fragments
 * in one transaction and updates hint focus and the title-bar back behaviour. Confirming builds an
 * order option through the shared SendPackagePresenter and asks it to create the order; the
 * ISendPackageView callbacks receive success, failure or a login request. needLogin registers a
 * LoginBroadcastReceiver that retries order creation after a successful login and then unregisters
 * itself.
 */
package com.milavan.wireless.mvp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.constants.SendPackageStep;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendHintFragment;
import com.milavan.wireless.mvp.activities.fragments.SendPackageFillReceiverInfoFragment;
import com.milavan.wireless.mvp.activities.fragments.SendPackageOfflineSuccessFragment;
import com.milavan.wireless.mvp.activities.fragments.SendPackageRecordListFragment;
import com.milavan.wireless.mvp.activities.fragments.SendPackageSelectStationFragment;
import com.milavan.wireless.mvp.activities.fragments.SendPackageSuccessFragment;
import com.milavan.wireless.mvp.model.param.CreateSenderOrdOption;
import com.milavan.wireless.mvp.presenter.SendPackagePresenter;
import com.milavan.wireless.mvp.view.ISendPackageView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.uikit.CheckableTextView;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.io.Serializable;

public class SendPackageActivity
        extends BaseFragmentActivity
        implements
        SendPackageFillReceiverInfoFragment.OnConfirmOrderListener,
        ISendPackageView {

    /**
     * The boolean extra marks entry from a station detail page; the station extra carries a
     * parcelable StationStationDTO that is passed to the station-selection fragment.
     */
    public static String EXTRA_KEY_IS_FROM_STATION_DETAIL = "extra_key_is_from_station_detail";
    public static String EXTRA_KEY_STATION = "extra_key_is_station";

    @Bind(R.id.sender_package_titleBarView)
    public TitleBarView mTitleBarView;

    @Bind(R.id.send_package_layout)
    LinearLayout mSendPackageLayout;

    @Bind(R.id.send_package_record_layout)
    LinearLayout mSendPackageRecordLayout;

    /**
     * Tab toggles created in initTopTab from an inflated layout rather than bound by ButterKnife;
     * mSendPackageCHK is the step-flow tab and mSendPacakgeRecordCHK the record tab.
     */
    CheckableTextView mSendPackageCHK;

    CheckableTextView mSendPacakgeRecordCHK;

    /**
     * Step fragments are created on first use in setSendPackageStep, added to send_package_content
     * and afterwards only shown or hidden; the record list fragment is instead looked up from the
     * layout in onCreate.
     */
    private SendPackageRecordListFragment mSendPackageRecordListFragment;
    private SendPackageSelectStationFragment mSelectStationFragment;
    private SendPackageFillReceiverInfoFragment mFillReceiverInfoFragment;
    private SendPackageOfflineSuccessFragment mOfflineSuccessFragment;
    private SendPackageSuccessFragment mSuccessFragment;

    private SendHintFragment mSendHintFragment;

    private FragmentManager mFragmentManager;

    /**
     * Created with the activity, so getPresenter and initInjectObj only build a new one if the
     * field has become null.
     */
    private SendPackagePresenter mPresenter = new SendPackagePresenter();

    /**
     * Step the flow tab is on; onKeyDown and the type 3 back handler branch on it.
     */
    SendPackageStep CURRENT_STEP = SendPackageStep.STEP_SELECT_STATION;

    //是否从站点详情进入
    private boolean mIsFromStationDetail;

    /**
     * 启动参数中传入的可寄送订单
     */
    private CNSendableOrder sendableOrder;

    private LoginBroadcastReceiver mLoginBroadcastReceiver;

    /**
     * Reuses the activity for a new launch: the previous order is dropped before the new extras
     * are read, so an intent without a sendableOrder leaves the field null, and the flow restarts
     * at station selection.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setSendPackageStep reads EXTRA_KEY_STATION through getIntent, so the new intent must
        // replace the old one before the step is set.
        setIntent(intent);
        sendableOrder = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("sendableOrder");
            if (serializable != null) {
                sendableOrder = (CNSendableOrder) serializable;
            }
        }
        mIsFromStationDetail = getIntent().getBooleanExtra(EXTRA_KEY_IS_FROM_STATION_DETAIL, false);
        setSendPackageStep(SendPackageStep.STEP_SELECT_STATION, null);
    }

    /**
     * 初始化注入的类
     */
    private void initInjectObj() {
        if (mPresenter == null) {
            mPresenter = new SendPackagePresenter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNSendPackage");
        super.onCreate(savedInstanceState);

        
        setContentView(R.layout.send_package_activity);

        getWindow().setBackgroundDrawable(null);

        // Binding must come before initTopTab, which puts the tabs into mTitleBarView and toggles
        // the two bound layouts.
        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();
        // initTopTab ends by clicking the step tab, so the step layout is shown before any step is
        // set.
        initTopTab();
        
        // Both fragments are declared in the layout and exist after setContentView;
        // setSendPackageStep relies on mSendHintFragment being set here.
        mSendHintFragment = (SendHintFragment) getSupportFragmentManager()
                .findFragmentById(R.id.send_package_step_hint_fragment);
        mSendPackageRecordListFragment = (SendPackageRecordListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.send_package_record_fragment);


        // setView comes first so the presenter has its view when initSendAllInfos runs.
        mPresenter.setView(this);
        mPresenter.initSendAllInfos();

        // A sendableOrder extra, if present, is kept and exposed through getSendableOrder.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("sendableOrder");
            if (serializable != null) {
                sendableOrder = (CNSendableOrder) serializable;
            }
        }
        mIsFromStationDetail = getIntent().getBooleanExtra(EXTRA_KEY_IS_FROM_STATION_DETAIL, false);
        setSendPackageStep(SendPackageStep.STEP_SELECT_STATION, null);
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mSelectStationFragment != null) {
            transaction.hide(mSelectStationFragment);
        }
        if (mFillReceiverInfoFragment != null) {
            transaction.hide(mFillReceiverInfoFragment);
        }
        if (mOfflineSuccessFragment != null) {
            transaction.hide(mOfflineSuccessFragment);
        }
        if (mSuccessFragment != null) {
            transaction.hide(mSuccessFragment);
        }
    }

    @Override
    protected void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
    }

    /**
     * Each tab's click handler acts only when its tab is not already checked: it checks it,
     * unchecks the other, sets its text to 18 against 16 for the other and switches the visible
     * layout, so clicking the checked tab does nothing.
     */
    private void initTopTab() {
        View topTabLayout = LayoutInflater.from(this).inflate(R.layout.send_package_top_tab_layout, null);
        mSendPackageCHK = (CheckableTextView) topTabLayout.findViewById(R.id.send_package_chk);
        mSendPacakgeRecordCHK = (CheckableTextView) topTabLayout.findViewById(R.id.send_package_record_chk);
        mSendPackageCHK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mSendPackageCHK.isChecked()) {
                    mSendPackageCHK.setChecked(true);
                    mSendPacakgeRecordCHK.setChecked(false);
                    mSendPackageCHK.setTextSize(18.0f);
                    mSendPacakgeRecordCHK.setTextSize(16.0f);
                    switchTabContent(mSendPackageCHK.getId());
                }
            }
        });

        mSendPacakgeRecordCHK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mSendPacakgeRecordCHK.isChecked()) {
                    mSendPacakgeRecordCHK.setChecked(true);
                    mSendPackageCHK.setChecked(false);
                    mSendPackageCHK.setTextSize(16.0f);
                    mSendPacakgeRecordCHK.setTextSize(18.0f);
                    switchTabContent(mSendPacakgeRecordCHK.getId());
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleBarView.updateTitle(topTabLayout, params);
        // If the step tab is not yet checked, this click selects it and shows mSendPackageLayout.
        mSendPackageCHK.performClick();
    }

    /**
     * Shows exactly one of the two bound layouts by tab view id; any other id leaves both
     * unchanged.
     */
    final void switchTabContent(int id) {
        switch (id) {
            case R.id.send_package_chk:
                mSendPackageLayout.setVisibility(View.VISIBLE);
                mSendPackageRecordLayout.setVisibility(View.GONE);
                break;
            case R.id.send_package_record_chk:
                mSendPackageLayout.setVisibility(View.GONE);
                mSendPackageRecordLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Switches through a simulated click so checked state, text sizes and layout change together;
     * nothing happens if the record tab is already checked or the tabs were never created.
     */
    public void switchTabToRecord() {
        if (mSendPacakgeRecordCHK != null) {
            mSendPacakgeRecordCHK.performClick();
        }
    }


    /**
     * Saves the last station and receiver address, then asks the presenter for an order option.
     * With an option it shows the progress mask, stores the option in the presenter, where the
     * login receiver reads it to retry, and starts creation. Without one it toasts each missing
     * part (station, receiver, sender), so several toasts may appear; if none of those is null the
     * default failure message is shown instead.
     */
    private void confirmSendPackageOrder() {
        mPresenter.saveLastStation();
        mPresenter.saveReceiverAddress();

        CreateSenderOrdOption option = mPresenter.buildSenderOrdOption();
        if (option != null) {
            showProgressMask(true);
            mPresenter.setSenderOrdOption(option);
            mPresenter.createOrd();
        } else {
            boolean hasTip = false;
            if (mPresenter.getStationDTO() == null) {
                ToastUtil.show(this, getResources().getString(
                        R.string.send_package_order_failure_station));
                hasTip = true;
            }

            if (mPresenter.getReceiverInfo() == null) {
                ToastUtil.show(this, getResources().getString(
                        R.string.send_package_order_failure_receiver));
                hasTip = true;
            }

            if (mPresenter.getSenderInfo() == null) {
                ToastUtil.show(this, getResources().getString(
                        R.string.send_package_order_failure_sender));
                hasTip = true;
            }

            if (!hasTip) {
                ToastUtil.show(this, getResources().getString(
                        R.string.send_package_order_failure_default));
            }
        }
    }

    /**
     * 更新标题栏
     */
    final void updateTitleBar(int type) {
        if (1 == type) {
            mTitleBarView.updateLeftButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MilavanStatistics.ctrlClick("back");
                    finish();
                }
            });
        } else if (2 == type) {
            mTitleBarView.updateLeftButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialogConfirmBack();
                }
            });
        } else if (3 == type) {
            mTitleBarView.updateLeftButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSendPacakgeRecordCHK.isChecked()) {
                        finish();
                    } else {
                        switch (CURRENT_STEP) {
                            case STEP_ORDER_OFFLINE_SUCCESS:
                                finish();
                                break;
                            default:
                                switchTabToRecord();
                                // Reapplied after moving to the record tab, so the next press
                                // finishes the activity.
                                updateTitleBar(3);
                                break;
                        }
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSendPacakgeRecordCHK.isChecked()) {
                ret = true;
                finish();
            } else {
                switch (CURRENT_STEP) {
                    case STEP_ORDER_OFFLINE_SUCCESS:
                        finish();
                        break;
                    case STEP_SELECT_STATION:
                        finish();
                        break;
                    case STEP_FILL_RECEIVER_INFO:
                        showDialogConfirmBack();
                        break;
                    case STEP_CONFIRM_ORDER:
                        setSendPackageStep(SendPackageStep.STEP_FILL_RECEIVER_INFO,
                                null);
                        break;
                    case STEP_ORDER_SUCCESS:
                        if (mSendPacakgeRecordCHK.isChecked()) {
                            finish();
                        } else {
                            switchTabToRecord();
                            updateTitleBar(3);
                        }
                        break;
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSelectStationFragment != null) {
            mSelectStationFragment = null;
        }
        if (mFillReceiverInfoFragment != null) {
            mFillReceiverInfoFragment = null;
        }
        if (mOfflineSuccessFragment != null) {
            mOfflineSuccessFragment = null;
        }
        if (mSuccessFragment != null) {
            mSuccessFragment = null;
        }
        if (mLoginBroadcastReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginBroadcastReceiver);
            mLoginBroadcastReceiver = null;
        }
    }


    /**
     * Listener callback from the receiver-info fragment; moving to the confirm step submits the
     * order.
     */
    @Override
    public void onOrderConfirm() {
        setSendPackageStep(SendPackageStep.STEP_CONFIRM_ORDER, null);
    }


    @Override
    public void setSendPackageStep(SendPackageStep sendPackageStep, Object object) {
        CURRENT_STEP = sendPackageStep;
        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The confirm step only submits the order, so the receiver-info fragment is left visible
        // instead of being hidden.
        if (CURRENT_STEP != SendPackageStep.STEP_CONFIRM_ORDER) {
            hideFragments(transaction);
        }
        switch (sendPackageStep) {
            case STEP_SELECT_STATION:
                // After entry from a station detail page a new selection fragment, carrying the
                // flag and station as arguments, is created on every call; otherwise the first one
                // is reused.
                if (mSelectStationFragment == null || mIsFromStationDetail) {
                    mSelectStationFragment = new SendPackageSelectStationFragment();
                    if (mIsFromStationDetail) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(EXTRA_KEY_IS_FROM_STATION_DETAIL, mIsFromStationDetail);
                        StationStationDTO stationStationDTO = getIntent().getParcelableExtra(EXTRA_KEY_STATION);
                        bundle.putParcelable(EXTRA_KEY_STATION, stationStationDTO);
                        mSelectStationFragment.setArguments(bundle);
                    }
                    transaction.add(R.id.send_package_content, mSelectStationFragment);
                }
                // Hint focus and title type follow the step: 1 for selection, 2 for receiver info
                // and confirm, 3 for both success pages.
                mSendHintFragment.setFocus(1);
                updateTitleBar(1);
                transaction.show(mSelectStationFragment);
                // Returning to selection also brings the step tab forward if the record tab was
                // showing.
                if (mSendPackageCHK != null && !mSendPackageCHK.isChecked()) {
                    mSendPackageCHK.performClick();
                }
                break;
            case STEP_FILL_RECEIVER_INFO:
                MilavanStatistics.ctrlClick("select_eco");

                mSendHintFragment.setFocus(2);
                updateTitleBar(2);
                if (mFillReceiverInfoFragment == null) {
                    mFillReceiverInfoFragment = new SendPackageFillReceiverInfoFragment();
                    transaction.add(R.id.send_package_content, mFillReceiverInfoFragment);
                } else {
                    // A reused receiver-info fragment is told to refresh its subtitle instead of
                    // being recreated.
                    mFillReceiverInfoFragment.updateSubtitle();
                }
                transaction.show(mFillReceiverInfoFragment);
                break;
            case STEP_CONFIRM_ORDER:
                mSendHintFragment.setFocus(2);
                updateTitleBar(2);
                confirmSendPackageOrder();
                break;
            case STEP_ORDER_OFFLINE_SUCCESS:
                MilavanStatistics.ctrlClick("select_noeco");

                mSendHintFragment.setFocus(3);
                updateTitleBar(3);
                // The offline success page also hides the step hint.
                mSendHintFragment.hideSendHint(true);
                if (mOfflineSuccessFragment == null) {
                    mOfflineSuccessFragment = new SendPackageOfflineSuccessFragment();
                    Bundle bundle = new Bundle();
                    // The station is passed only when the fragment is first created; later visits
                    // call its onResume directly instead.
                    bundle.putParcelable("key_station_station_dto", mPresenter.getStationDTO());
                    mOfflineSuccessFragment.setArguments(bundle);
                    transaction.add(R.id.send_package_content, mOfflineSuccessFragment);
                } else {
                    mOfflineSuccessFragment.onResume();
                }
                transaction.show(mOfflineSuccessFragment);
                break;
            case STEP_ORDER_SUCCESS:
                MilavanStatistics.ctrlClick("sendeco_success");

                mSendHintFragment.setFocus(3);
                updateTitleBar(3);
                // object must be an OrderBaseInfo or null for this step, as
                // createSendOrdEventSuccess passes; any other type makes this cast throw
                // ClassCastException.
                TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo = (TBSenderOrderInfoItem.OrderBaseInfo) object;
                if (mSuccessFragment == null) {
                    mSuccessFragment = new SendPackageSuccessFragment();
                    mSuccessFragment.mOrderBaseInfo = orderBaseInfo;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_station_station_dto", mPresenter.getStationDTO());
                    mSuccessFragment.setArguments(bundle);
                    transaction.add(R.id.send_package_content, mSuccessFragment);
                } else {
                    // A reused success fragment gets the new order info but keeps the station
                    // argument from its first creation.
                    mSuccessFragment.mOrderBaseInfo = orderBaseInfo;
                }
                transaction.show(mSuccessFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    public CNSendableOrder getSendableOrder() {
        return sendableOrder;
    }


    /**
     * Hides the progress mask shown by confirmSendPackageOrder, shows the success step with the
     * returned order info, then toasts.
     */
    @Override
    public void createSendOrdEventSuccess(
            TBSenderOrderInfoItem.OrderBaseInfo orderBaseInfo) {
        showProgressMask(false);
        setSendPackageStep(SendPackageStep.STEP_ORDER_SUCCESS, orderBaseInfo);
        ToastUtil.show(this, getResources().getString(R.string.send_package_order_success));
    }


    /**
     * Leaves the progress mask and the presenter's stored order option in place; the receiver
     * either retries with that option or clears both.
     */
    @Override
    public void needLogin() {
        // The receiver is registered before autoLogin so the result broadcast is not missed. Each
        // call replaces the receiver of an earlier call with a new one.
        if (mLoginBroadcastReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, mLoginBroadcastReceiver);
        }
        LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver();
        LoginBroadcastHelper.registerLoginReceiver(this, loginBroadcastReceiver);
        mLoginBroadcastReceiver = loginBroadcastReceiver;
        RuntimeUtils.autoLogin();
    }


    @Override
    public void createSendOrdEventFailed(String error) {
        showProgressMask(false);
        ToastUtil.show(this, StringUtil.isBlank(error)
                ? getResources().getString(R.string.send_package_order_failure)
                : error);
    }

    /**
     * A presenter built here has no view attached, since setView is only called in onCreate.
     */
    @Override
    public SendPackagePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SendPackagePresenter();
        }
        return mPresenter;
    }

    /**
     * Confirming returns to station selection; the cancel button has no listener and only closes
     * the dialog.
     */
    public void showDialogConfirmBack() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setNoTitlebar(true);
        builder.setMessage("是否返回上步骤");
        builder.setPositiveButton("返回",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSendPackageStep(
                                SendPackageStep.STEP_SELECT_STATION,
                                null);

                    }
                });

        builder.setNegativeButton("取消", null);

        builder.create().show();
    }

    public SendHintFragment getHintFragment() {
        return mSendHintFragment;
    }

    /**
     * Handles one login result after needLogin. onReceive clears the activity's reference only if
     * it still points to this instance, so a receiver registered by a later needLogin stays
     * tracked.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        private LoginBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mLoginBroadcastReceiver == LoginBroadcastReceiver.this) {
                mLoginBroadcastReceiver = null;
            }
            // With no intent the pending order is abandoned: unregister, hide the mask and drop
            // the stored option.
            if (intent == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(
                        SendPackageActivity.this, LoginBroadcastReceiver.this);
                SendPackageActivity.this.showProgressMask(false);
                mPresenter.setSenderOrdOption(null);
                return;
            }
            LoginAction loginAction;
            boolean hasParams = false;
            try {
                // valueOf throws for a null or unknown action; the catch does the same cleanup as
                // the other failure paths and rethrows.
                loginAction = LoginAction.valueOf(intent.getAction());
                if (loginAction != null) {
                    Log.e("milavan", "login Action = " + loginAction);
                    switch (loginAction) {
                        // Only a successful login with a stored option retries createOrd;
                        // hasParams then keeps the progress mask on for the new request, which its
                        // own callback later hides.
                        case NOTIFY_LOGIN_SUCCESS:
                            if (mPresenter.getSenderOrdOption() != null) {
                                mPresenter.createOrd();
                                hasParams = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable e) {
                LoginBroadcastHelper.unregisterLoginReceiver(
                        SendPackageActivity.this, LoginBroadcastReceiver.this);
                SendPackageActivity.this.showProgressMask(false);
                mPresenter.setSenderOrdOption(null);
                throw e;
            }
            if (loginAction == null) {
                LoginBroadcastHelper.unregisterLoginReceiver(
                        SendPackageActivity.this, LoginBroadcastReceiver.this);
                SendPackageActivity.this.showProgressMask(false);
                mPresenter.setSenderOrdOption(null);
                return;
            }
            // Every path unregisters, so each receiver handles a single login broadcast, and the
            // option is cleared even after a retry has started.
            LoginBroadcastHelper.unregisterLoginReceiver(
                    SendPackageActivity.this, LoginBroadcastReceiver.this);
            if (!hasParams) {
                SendPackageActivity.this.showProgressMask(false);
            }
            mPresenter.setSenderOrdOption(null);

        }

    }

}

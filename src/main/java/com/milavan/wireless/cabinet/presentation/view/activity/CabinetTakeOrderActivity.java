/*
 * Runs the cabinet take-order screen: it works out an order id from the intent (a detail extra, an
 * id extra, or the `orderId` query parameter of the launch URI), asks the presenter for the order,
 * and shows one fragment per order status in a single container. The presenter reports back
 * through the view interface, via `switchFragmentByOrderStatus`, `showErrorView` and
 * `switchToOrderDetailWithRequstCode`. The title bar's cancel button and the back key act
 * differently while the pay fragment is shown. Results from the cancel and send-detail screens are
 * passed back up. `initView` runs before `initData` because the error path already uses the title
 * bar and reload view.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.presentation.view.fragment.BaseCabinetTakeOrderFragment;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetPostConfirmFragemnt;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetPostSuccessFragemnt;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetWaitPayFragment;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetWaitPostFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.UrlParamUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetOvertimeCouponEvent;
import unnamed.CabinetTakeOrderPresenter;
import unnamed.CabinetTakeOrderView;
import unnamed.FlowSession;
import unnamed.Logger;
import unnamed.PageTracker;
import unnamed.SpmTracker;

public class CabinetTakeOrderActivity extends BaseFragmentActivity implements View.OnClickListener, CabinetTakeOrderView {
    private final String TAG = getClass().getSimpleName();

    public static final String TAG_ORDER_ID = "orderId";
    public static final String TAG_ORDER_DETAIL = "orderDetail";
    public static final String EXTRA_ORDER_DETAIL_FOR_MOCK = "com.milavan.wireless.extra.ORDER_DETAIL_FOR_MOCK";

    public static final int REQUEST_CODE_CANCEL_ORDER = 1000;
    /**
     * Works out to 2000, so it differs from the cancel request code; onActivityResult tells the
     * two returns apart by these values.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = REQUEST_CODE_CANCEL_ORDER * 2;

    private TitleBarView mTitleBarView;
    private View mReloadView;

    private CabinetTakeOrderPresenter mCabinetTakeOrderPresenter;
    private CabinetOrderDetailEntity mOrderDetailEntity;

    private String mOrderId;

    private AlertDialogBuilder mGiveUpOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.cabinet_take_order_activity);
        setNeedUnregisteOnPause(false);
        mTitleBarView = (TitleBarView) findViewById(AppResources.ViewIds.title_bar);
        mReloadView = findViewById(AppResources.ViewIds.reload_view);
        initView();
        initData();
        // Page-enter tracking, paired with the page-leave event sent from onDestroy.
        PageTracker.trackPage("cabinet", "", "order_box_pageEnter");
    }

    private void initView() {
        mReloadView.setVisibility(View.GONE);
        initTitleBarView();
    }

    /**
     * Refresh entry point for the presenter. A type of 100 is ignored while the wait-post fragment
     * is shown, and 101 is ignored while the post-confirm fragment is shown. Any other combination
     * refetches the order.
     */
    @Override
    public void queryCabinetOrderInfo(String orderId, int type) {
        Fragment fragment = getCurrentFragment();
        if (100 == type && fragment instanceof CabinetWaitPostFragment) {
            return;
        }
        if (101 == type && fragment instanceof CabinetPostConfirmFragemnt) {
            return;
        }
        queryCabinetOrderInfo(orderId);
    }

    private void queryCabinetOrderInfo(String orderId){
        // The query only runs for a non-empty id when no order is loaded yet or the id matches the
        // loaded order. For example, with order "12345" shown, a request for "999" is dropped.
        if(!TextUtils.isEmpty(orderId) &&(this.mOrderDetailEntity == null || this.mOrderDetailEntity.orderInfo == null
                || orderId.equals(this.mOrderDetailEntity.orderInfo.orderId))) {
            try {
                // The presenter takes a numeric id. A non-numeric string only logs a warning, and
                // no request is made.
                long id = Long.parseLong(orderId);
                mCabinetTakeOrderPresenter.queryOrderInfo(id);
            } catch (NumberFormatException e) {
                Logger.warn(TAG, e.getMessage());
            }
        }
    }

    private void initData() {
        // Returns before the presenter is created, so getPresenter yields null on this path.
        if (getIntent() == null) {
            showErrorView();
            return;
        }
        mCabinetTakeOrderPresenter = new CabinetTakeOrderPresenter();
        mCabinetTakeOrderPresenter.attachView(this);
        // The mock extra skips the network: the given detail goes straight to the fragment switch,
        // and mOrderId is not set on this path.
        if (getIntent().hasExtra(EXTRA_ORDER_DETAIL_FOR_MOCK)) {
            switchFragmentByOrderStatus((CabinetOrderDetailEntity) getIntent().getParcelableExtra
                    (
                            EXTRA_ORDER_DETAIL_FOR_MOCK
                    ));
        } else {
            if (getIntent().hasExtra(TAG_ORDER_DETAIL)) {
                mOrderDetailEntity = getIntent().getParcelableExtra(TAG_ORDER_DETAIL);
            }
            if (mOrderDetailEntity != null) {
                // A passed detail takes priority over the plain id extra and reads its id from
                // orderInfo.
                mOrderId = mOrderDetailEntity.orderInfo.orderId;
            } else {
                mOrderId = getIntent().getStringExtra(TAG_ORDER_ID);
            }
            // Last fallback is the launch URI's query string. With no URI the method returns here
            // without finishing and without posting the coupon event.
            if (TextUtils.isEmpty(mOrderId)) {
                Uri uri = getIntent().getData();
                if (uri == null) {
                    return;
                }
                Map<String, String> params = UrlParamUtil.saxURLRequest(uri.toString());
                if (params != null && params.size() > 0) {
                    mOrderId = params.get(TAG_ORDER_ID);
                }
            }
            // Still no id after all three sources, so the user is shown an error toast and the
            // screen closes.
            if (TextUtils.isEmpty(mOrderId)) {
                showToast("参数错误,须传orderDetail或orderID");
                finish();
                return;
            }
            // When the detail came from the intent, its own id is used here, so the match check in
            // queryCabinetOrderInfo passes and the order is refetched.
            queryCabinetOrderInfo(mOrderId);
        }
        isShowCouponDialog();
    }

    /**
     * 判断是否需要弹大红包的
     */
    private void isShowCouponDialog() {
        // Posted sticky, so the last coupon event stays available to subscribers that register
        // after this point, such as a fragment attached once the order loads.
        if (getIntent().hasExtra("cabinet_token_overtime_counpon_amont")) {
            String quantity = getIntent().getStringExtra("cabinet_token_overtime_counpon_amont");
            String reason = getIntent().getStringExtra("cabinet_token_overtime_counpon_reason");
            CabinetOvertimeCouponEvent couponEvent = new CabinetOvertimeCouponEvent(quantity, mOrderId, reason);
            EventBus.getDefault().postSticky(couponEvent);
        }
    }

    private void initTitleBarView() {
        mTitleBarView.setTitle(AppResources.StringIds.cabinet_take_order_title);
        mTitleBarView.setBackClickListener(this);
    }

    /**
     * 支付页时点击“取消”，直接弹框
     * 其余状态页点击时需跳转取消订单页
     */
    private void updateRightButton() {
        // Re-installed on every successful fragment switch. The handler checks the fragment when
        // the button is clicked, not when it is installed.
        mTitleBarView.setRightButton(getResources().getString(AppResources.StringIds.cabinet_take_order_title_cancel),
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getCurrentFragment() instanceof CabinetWaitPayFragment) {
                            SpmTracker.updateSpmUrlNoPage("Page_CNcabinetpay","Button-cancel","a312p.8259762.1.2");
                            showGiveUpOrderDialog();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
                            // Sends the currently loaded detail. The result comes back as
                            // REQUEST_CODE_CANCEL_ORDER in onActivityResult.
                            bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", mOrderDetailEntity);
                            Router.from(CabinetTakeOrderActivity.this).
                                    withExtras(bundle)
                                    .forResult(REQUEST_CODE_CANCEL_ORDER)
                                    .toUri("guoguo://go/cabinet_cancel_order");
                        }
            }
        });
    }

    /**
     * 支付页，弹出取消订单的确认框
     */
    private void showGiveUpOrderDialog() {
        // The dialog is built lazily on first use and kept for later calls.
        if (mGiveUpOrderDialog == null) {
            mGiveUpOrderDialog = new AlertDialogBuilder.ConfirmDialogBuilder(
                    getActivity())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(AppResources.StringIds.cabinet_pay_cancelorder_title)
                    .setPositiveButton(AppResources.StringIds.cabinet_pay_cancelorder_giveup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fragment is checked again at confirm time, so a cancel is only
                            // sent while the pay fragment is still showing.
                            if (getCurrentFragment() instanceof CabinetWaitPayFragment) {
                                try {
                                    mCabinetTakeOrderPresenter.cancelOrder(Long.parseLong(mOrderId));
                                } catch (NumberFormatException e) {
                                    Logger.warn(TAG, e.getMessage());
                                }
                            }
                        }
                    })
                    .setNegativeButton(AppResources.StringIds.cabinet_pay_cancelorder_lookagain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mGiveUpOrderDialog.dismiss();
                        }
                    })
                    .create();
        }
        // Guards against showing the same dialog twice on repeated cancel taps.
        if (!mGiveUpOrderDialog.isShowing()) {
            mGiveUpOrderDialog.show();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mCabinetTakeOrderPresenter;
    }

    @Override
    public void showErrorView() {
        // The reload view only appears when no fragment has been shown yet. A failed refresh over
        // an existing fragment leaves that fragment visible.
        mTitleBarView.setErrorMode(true);
        if (getCurrentFragment() == null) {
            mReloadView.setVisibility(View.VISIBLE);
            mReloadView.setOnClickListener(this);
        } else {
            mReloadView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed cancel opens the send-detail page for a result. A confirmed detail page
        // passes RESULT_OK up and closes this screen. Other codes and results are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CANCEL_ORDER:
                if (resultCode == RESULT_OK){
                    switchToOrderDetailWithRequstCode();
                }
                break;
            case REQUEST_CODE_ORDER_DETAIL:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void switchFragmentByOrderStatus(CabinetOrderDetailEntity cabinetOrderDetailEntity) {
        // A null entity or missing orderInfo cannot be mapped to a status, so it is treated as an
        // error.
        if (cabinetOrderDetailEntity == null || cabinetOrderDetailEntity.orderInfo == null) {
            showErrorView();
            return;
        }
        mReloadView.setVisibility(View.GONE);
        // The button handler reads mOrderDetailEntity when clicked, so setting it just below is
        // still in time.
        updateRightButton();

        mOrderDetailEntity = cabinetOrderDetailEntity;
        String orderStatus = cabinetOrderDetailEntity.orderInfo.orderStatus;
        BaseCabinetTakeOrderFragment fragment;
        // Status strings map to pages: 1000 shows pay, 2000 wait-post, 3000 post-confirm and 4000
        // post-success. Any other value routes to the send-detail page and finishes this screen.
        if ("1000".equals(orderStatus)) {
            fragment = CabinetWaitPayFragment.newInstance(cabinetOrderDetailEntity);
        } else if ("2000".equals(orderStatus)) {
            fragment = CabinetWaitPostFragment.newInstance(cabinetOrderDetailEntity);
        } else if ("3000".equals(orderStatus)) {
            fragment = CabinetPostConfirmFragemnt.newInstance(cabinetOrderDetailEntity);
        } else if ("4000".equals(orderStatus)) {
            fragment = CabinetPostSuccessFragemnt.newInstance(cabinetOrderDetailEntity);
        } else {
            // 其余状态统一跳转到寄件详情页面
            Router.from(this).toUri("guoguo://go/cabinet_send_details?orderId=" + mOrderId + "&flow_id="
                    + FlowSession.getInstance().getFlowId());
            finish();
            return;
        }
        // The fragment goes into the same container id that getCurrentFragment looks up.
        replaceFragment(AppResources.ViewIds.cabinet_take_order_fragment_container, fragment);
    }

    @Override
    public void switchToOrderDetailWithRequstCode() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrderId);
        bundle.putString("flow_id",FlowSession.getInstance().getFlowId());
        // Launched for REQUEST_CODE_ORDER_DETAIL, so a RESULT_OK from that page closes this one
        // too.
        Router.from(this).withExtras(bundle).forResult(REQUEST_CODE_ORDER_DETAIL).toUri("guoguo://go/cabinet_send_details");
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the reload view (retry the query) and the title bar's left
        // button (same as the back key).
        int id = v.getId();
        if (id == AppResources.ViewIds.reload_view) {
            queryCabinetOrderInfo(mOrderId);
        } else if (id == AppResources.ViewIds.title_bar_container_view_left_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only on the pay fragment is result code 301 set before closing. In other states the
        // screen finishes without setting a result.
        if (getCurrentFragment() instanceof CabinetWaitPayFragment) {
            SpmTracker.updateSpmUrl("a312p.8259762.1.1");
            setResult(301);
        }
        finish();
    }

    private Fragment getCurrentFragment() {
        // Looks up whatever fragment occupies the container. It returns null before the first
        // switch.
        return getSupportFragmentManager() == null ? null : getSupportFragmentManager().findFragmentById(AppResources.ViewIds.cabinet_take_order_fragment_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageTracker.trackPage("cabinet", "", "order_box_pageLeave");
    }
}

/*
 * Renders a cabinet order that is waiting for payment and drives its payment through Alipay.
 * onCreate binds the presenter and reads the order entity, and onViewCreated inflates the bottom
 * pay bar and the price breakdown from it. Choosing a coupon asks the presenter to recalculate;
 * the result comes back through CalculateOrderPaySuccessRefreshView, which writes the new prices
 * into the shared order entity and redraws every section. The pay button either routes to the
 * order details once the timeout has passed or submits through the presenter. callAlipay runs the
 * blocking SDK call on a worker thread and posts the raw result to PayResultHandler, which reports
 * it and updates the button.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.presentation.presenter.CabinetWaitPayPresenter;
import com.milavan.wireless.components.pay.entity.AlipaySignEntity;
import com.milavan.wireless.components.pay.entity.CalculateOrderPayEntity;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.pay.PayResult;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import unnamed.BasePresenter;
import unnamed.CabinetWaitPayView;
import unnamed.CustomDialog;
import unnamed.ExceptionReporter;
import unnamed.FlowSession;
import unnamed.PageTracker;
import unnamed.PayConstants;
import unnamed.R;
import unnamed.RefreshOrderDetailEvent;
import unnamed.SpmTracker;

public class CabinetWaitPayFragment extends BaseCabinetTakeOrderFragment implements CabinetWaitPayView {
    /**
     * Tags messages carrying the raw Alipay result string so PayResultHandler can tell them from
     * any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Only the UNKNOW value is compared in this class: updatePayStatus greys out the button for it
     * and treats every other string as payable.
     */
    private static final String PAY_STATUS_NOPAY = "NOPAY";
    private static final String PAY_STATUS_PAYED = "PAYED";
    private static final String PAY_STATUS_UNKNOW = "UNKNOW";

    /**
     * Set by the countdown once the payment deadline passes; after that, the pay button opens the
     * order details instead of paying.
     */
    private boolean isOverTime = false;

    private BaseCabinetTakeOrderFragment.CouponPayHolder mPayComputerView;
    BaseCabinetTakeOrderFragment.DescButtonHolder mBottomOneButtonView;

    private CabinetWaitPayPresenter mPresenter = new CabinetWaitPayPresenter();
    /**
     * Starts as the order's current coupon, is replaced in selectCoupon before the server answers,
     * and is copied into the entity only on a successful recalculation.
     */
    private long mSelectedCouponId;
    /**
     * A Handler with no explicit looper binds to the thread that constructs the fragment, which is
     * where pay results are then handled.
     */
    private PayResultHandler mHandler = new PayResultHandler(this);

    /**
     * onCreate dereferences boxOrderPayInfo from the order entity, so the entity given here must
     * carry pay info.
     */
    public static CabinetWaitPayFragment newInstance(final CabinetOrderDetailEntity _entity) {
        CabinetWaitPayFragment fragment = new CabinetWaitPayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", _entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8259762");
        mPresenter.setView(this);
        // Registered here and unregistered in onDestroy, so the registration spans the whole
        // fragment lifetime.
        mPresenter.registerCouponReceiver(getActivity());
        mSelectedCouponId = mCabinetOrderDetailEntity.boxOrderPayInfo.couponId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unregisterCouponReceiver(getActivity());
    }

    /**
     * Needs mPayComputerView, which exists only after initPayComputerView, so it must not run
     * before onViewCreated.
     */
    private void refreshPayComputerView() {
        if (mCabinetOrderDetailEntity == null || mCabinetOrderDetailEntity.boxOrderPayInfo == null) {
            return;
        }

        mPayComputerView.shipmentTextView.setText(getResources().getString(
                R.string.cabinet_pay_shipment_text, mCabinetOrderDetailEntity.boxOrderPayInfo.orderPrice));

        final String couponPayPrice = mCabinetOrderDetailEntity.boxOrderPayInfo.couponPayPrice;
        // Only the exact strings "", "0", "0.0" and "0.00" count as no discount; a value such as
        // "5.00" keeps the coupon row active and is shown as "-5.00".
        if (TextUtils.isEmpty(couponPayPrice) || "0.0".equals(couponPayPrice) || "0".equals(couponPayPrice) || "0.00".equals(couponPayPrice)) {
            unableSelectCoupon();
        } else {
            mPayComputerView.couponsLayout.setClickable(true);
            mPayComputerView.couponsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.from(getActivity()).toUri(URLUtils.formatByEnv("/guoguo/h5-app-coupon.html?bizType=send_box&source=pay&orderId="
                            + mCabinetOrderDetailEntity.orderInfo.orderId + "&couponId=" + mCabinetOrderDetailEntity.boxOrderPayInfo.couponId));
                }
            });

            mPayComputerView.couponsTextView.setText(getResources().getString(
                    R.string.cabinet_pay_coupons_text, "-" + couponPayPrice));

            PageTracker.trackEvent("cabinet", "", "order_box_updateCoupon", "优惠券价值" + couponPayPrice + "元");
        }

        String acturalPayPrice = mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice;
        // Falls back to "0" so the formatted total and the span offsets below always have a price
        // substring to find.
        if (TextUtils.isEmpty(acturalPayPrice)) {
            acturalPayPrice = "0";
        }

        String shipmenttip = getResources().getString(
                R.string.cabinet_pay_total, acturalPayPrice);
        // Spans split the total text in three parts: from the start to the first occurrence of the
        // price uses the text colour, from there to the character before the last uses the larger
        // size and the pay colour, and the last character uses the pay colour only. indexOf takes
        // the first match, so if the price digits also appear earlier in the label, the highlight
        // starts there.
        SpannableString ss = new SpannableString(shipmenttip);
        ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_30)),
                shipmenttip.indexOf(acturalPayPrice), shipmenttip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cabinet_take_order_total_pay_color)),
                shipmenttip.indexOf(acturalPayPrice), shipmenttip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cabinet_take_order_total_pay_color)),
                shipmenttip.length() - 1, shipmenttip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cabinet_take_order_total_text_color)),
                0, shipmenttip.indexOf(acturalPayPrice), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayComputerView.totalPayTextView.setText(ss);
    }

    private void initPayComputerView() {
        // The stub is inflated once here; later recalculations only call refreshPayComputerView on
        // this holder.
        mPayComputerView = new BaseCabinetTakeOrderFragment.CouponPayHolder(mTakeOrderPayComputerViewStub.inflate());
        refreshPayComputerView();
    }

    private void refreshAlipayBar() {
        if (mCabinetOrderDetailEntity.boxTips != null) {
            mBottomOneButtonView.descTextView.setText(mCabinetOrderDetailEntity.boxTips.tip1);
        }

        mBottomOneButtonView.bottomButton.setText(getString(R.string.cabinet_pay_confirm));

        // Installs the button's click behaviour or its disabled state from the order's current pay
        // status.
        updatePayStatus(mCabinetOrderDetailEntity.boxOrderPayInfo.payStatus);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pay bar is built before the price view. Both read the already-populated order
        // entity.
        initAlipayBar();
        initPayComputerView();
    }

    protected void initAlipayBar() {
        mBottomOneButtonView = new DescButtonHolder(mTakeOrderBottomOneButtonViewStub.inflate());
        refreshAlipayBar();
    }

    private void refreshStatusView() {
        mCurrentStatusTextView.setText(getResources().getString(R.string.cabinet_take_order_status_wait_pay_desc));
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        refreshStatusView();
    }

    /**
     * The remaining time is the server deadline minus the server time in the entity, so the device
     * clock does not affect it. For example, a deadline 600000 ms after serverTime gives a
     * ten-minute timer ticking every 1000 ms. Time spent since the entity was fetched is not
     * subtracted.
     */
    private void refreshCountDownTimeView() {
        long overTime = mCabinetOrderDetailEntity.payTimeoutDate - mCabinetOrderDetailEntity.serverTime;
        if (overTime > 0) {
            mCountDownTimer = new CountDownTimer(overTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(
                            R.string.cabinet_pay_confirm_counttime_desc, getCurrnetOverTime(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(R.string.cabinet_post_confirm_counttime_desc, getCurrnetOverTime(0))));
                    isOverTime = true;
                }
            };
            mCountDownTimer.start();
        } else {
            mStatusTopTextView.setText(Html.fromHtml(getResources().getString(R.string.cabinet_post_confirm_counttime_desc, getCurrnetOverTime(0))));
            isOverTime = true;
        }
    }

    @Override
    protected void initCountDownTimeView() {
        super.initCountDownTimeView();
        refreshCountDownTimeView();
    }

    private void refreshStepView() {
        // Marks step 2 of the take-order flow as complete for this waiting-for-payment state.
        mTakeOrderStepView.setCurrentStepComplete(2);
    }

    @Override
    protected void initStepView() {
        super.initStepView();
        refreshStepView();
    }

    /**
     * Asks listeners on the default EventBus to reload this order by posting its id, rather than
     * refreshing the entity locally.
     */
    @Override
    public void updateOrderDetail() {
        EventBus.getDefault().post(new RefreshOrderDetailEvent(mCabinetOrderDetailEntity.orderInfo.orderId));
    }

    @Override
    public void callAlipay(final AlipaySignEntity _alipaySignEntity) {
        if (_alipaySignEntity == null || TextUtils.isEmpty(_alipaySignEntity.data)) {
            return;
        }

        final String sign = _alipaySignEntity.data;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Passing true
        // shows the SDK's loading UI. The result string travels back through mHandler instead of
        // touching views from this thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(sign, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The server's recalculated actual and coupon prices overwrite the entity, and
     * mSelectedCouponId becomes the entity's coupon. Every section is then redrawn from that
     * updated entity.
     */
    @Override
    public void CalculateOrderPaySuccessRefreshView(CalculateOrderPayEntity calculateOrderPayEntity) {
        mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice = calculateOrderPayEntity.getActuralPayPrice();
        mCabinetOrderDetailEntity.boxOrderPayInfo.couponPayPrice = calculateOrderPayEntity.getCouponPayPrice();
        mCabinetOrderDetailEntity.boxOrderPayInfo.couponId = mSelectedCouponId;

        refreshPayComputerView();
        refreshAlipayBar();
        refreshStatusView();
        refreshStepView();
    }

    @Override
    public void selectCoupon(long couponId, int couponType, double couponPrice, String couponName) {
        String orderId = mCabinetOrderDetailEntity.orderInfo.orderId;
        String discount = String.valueOf(couponPrice);
        String orderPrice = mCabinetOrderDetailEntity.boxOrderPayInfo.orderPrice;
        mSelectedCouponId = couponId;
        showProgressMask(true);
        mPresenter.requestPaymentParams(orderId, discount, orderPrice, Long.valueOf(couponId), couponType);
        PageTracker.trackEvent("postman", orderId, "order_sender_updateCoupon", String.valueOf(couponId));
    }

    /**
     * Clearing clickable stops a click listener set by an earlier refresh from reacting, and
     * removing the compound drawables drops the row's indicator.
     */
    public void unableSelectCoupon() {
        mPayComputerView.couponsTextView.setCompoundDrawables(null, null, null, null);
        mPayComputerView.couponsTextView.setTextColor(getResources().getColor(R.color.light_gray));
        mPayComputerView.couponsTextView.setText("无可用券  ");
        mPayComputerView.couponsLayout.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        // Drops any queued pay result so handleMessage does not run against a view that is being
        // torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Static, and holding only a weak reference, so a pending message does not keep the fragment
     * alive. Messages are dropped when the fragment is gone or its activity is missing or
     * finishing.
     */
    static class PayResultHandler extends Handler {
        private final WeakReference<CabinetWaitPayFragment> fragmentRef;

        PayResultHandler(CabinetWaitPayFragment cabinetWaitPayFragment) {
            fragmentRef = new WeakReference<CabinetWaitPayFragment>(cabinetWaitPayFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CabinetWaitPayFragment cabinetWaitPayFragment = fragmentRef.get();
            if (cabinetWaitPayFragment == null) {
                return;
            }

            FragmentActivity activity = cabinetWaitPayFragment.getActivity();
            if(activity == null||activity.isFinishing()){
                return;
            }

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw SDK string. Only the status and memo are used below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    payResult.getResult();

                    String memo = payResult.getMemo();

                    // Every result, including cancel and failure, is first reported to the
                    // presenter together with its status, before the UI reacts.
                    cabinetWaitPayFragment.ReportPayStatus(resultStatus);

                    // Success and "waiting" both switch the button to the disabled updating state.
                    // Cancel only shows a toast and leaves the button payable. Any other status
                    // shows a dismissible failure dialog.
                    if (TextUtils.equals(resultStatus, PayConstants.PAY_SUCCESS)) {
                        SpmTracker.ctrlClick("orderpay_online");
                        cabinetWaitPayFragment.updatePayStatus(PAY_STATUS_UNKNOW);
                        ExceptionReporter.Alarm.commitSuccess("Page_Postman_Alipay", "alipay_pay_result");
                    } else {
                        ExceptionReporter.Alarm.commitFail("Page_Postman_Alipay", "alipay_pay_result", resultStatus, memo);
                        if (TextUtils.equals(resultStatus, PayConstants.PAY_WAITING)) {
                            Toast.makeText(activity, cabinetWaitPayFragment.getString(R.string.waiting_pay_status), Toast.LENGTH_SHORT).show();
                            cabinetWaitPayFragment.updatePayStatus(PAY_STATUS_UNKNOW);

                        } else {
                            if (TextUtils.equals(resultStatus, PayConstants.PAY_CANCELED)) {
                                Toast.makeText(activity, cabinetWaitPayFragment.getString(R.string.pay_canceled), Toast.LENGTH_SHORT).show();
                            } else {
                                CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                                        .setMessage(cabinetWaitPayFragment.getString(R.string.postman_pay_order_fail))
                                        .setPositiveButton(cabinetWaitPayFragment.getString(R.string.confirm),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setCancelable(true);

                                builder.create().show();
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Hands the order id and the SDK status to the presenter's queryOrder.
     */
    public void ReportPayStatus(String resultStatus) {
        mPresenter.queryOrder(mCabinetOrderDetailEntity.orderInfo.orderId, resultStatus);
    }

    /**
     * Can be called from the pay-result handler, so it returns quietly when the bottom bar has not
     * been inflated.
     */
    public void updatePayStatus(String status) {
        if (mBottomOneButtonView == null || mBottomOneButtonView.bottomButton == null) {
            return;
        }
        // While the status is unknown, the grey background and setClickable(false) block a second
        // payment until a new status arrives.
        if (PAY_STATUS_UNKNOW.equals(status)) {
            mBottomOneButtonView.bottomButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
            mBottomOneButtonView.bottomButton.setText(getString(R.string.updating_pay_status));
            mBottomOneButtonView.bottomButton.setClickable(false);
        } else {
            mBottomOneButtonView.bottomButton.setText(getString(R.string.cabinet_pay_confirm));
            mBottomOneButtonView.bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.ctrlClick("Page_CNcabinetpay", "button-pay");
                    // After the timeout, the fragment finishes and routes to the send-details page
                    // with the current flow id, instead of paying.
                    if (isOverTime) {
                        finish();
                        Router.from(getActivity()).toUri("guoguo://go/cabinet_send_details?orderId=" + mCabinetOrderDetailEntity.orderInfo.orderId + "&flow_id=" + FlowSession.getInstance().getFlowId());
                    } else {
                        // A non-zero actual price goes through submitOrder with the price, coupon
                        // and order amounts. Only the exact strings "0.00", "0" and "0.0" count as
                        // zero; an empty price matches none of them and also takes submitOrder. A
                        // zero price goes through submitPayment with the coupon id. Both pass "1"
                        // as the last argument.
                        if (!"0.00".equals(mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice) &&
                                !"0".equals(mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice) && !"0.0".equals(mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice)) {
                            showProgressMask(true);
                            mPresenter.submitOrder(mCabinetOrderDetailEntity.orderInfo.orderId, mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice,
                                    mCabinetOrderDetailEntity.boxOrderPayInfo.couponPrice, mCabinetOrderDetailEntity.boxOrderPayInfo.orderPrice,
                                    String.valueOf(mCabinetOrderDetailEntity.boxOrderPayInfo.couponId), "1");
                        } else {
                            showProgressMask(true);
                            mPresenter.submitPayment(mCabinetOrderDetailEntity.orderInfo.orderId, mCabinetOrderDetailEntity.boxOrderPayInfo.acturalPayPrice, mCabinetOrderDetailEntity.boxOrderPayInfo.couponId, "1");
                        }
                    }
                }
            });
            mBottomOneButtonView.bottomButton.setBackgroundResource(R.drawable.common_button_blue_selector);
            mBottomOneButtonView.bottomButton.setClickable(true);
        }
    }

    /**
     * Returns the same presenter instance that onCreate bound to this view.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}

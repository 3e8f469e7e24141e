/*
 * Handles the cabinet order's waiting-for-payment screen. The request methods forward screen input
 * to the CabinetOrderApi singleton and return nothing. Results arrive as events at the onEvent
 * overloads, which first hide the view's progress mask and then show a toast, refresh the order,
 * recompute the price or start Alipay with the returned sign info. In all three handlers, a
 * failure coded "ERR11" clears the view's coupon choice. setView must run before any event or
 * coupon broadcast arrives, because every handler uses the view without a null check.
 */
package com.milavan.wireless.cabinet.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.AlipaySignEvent;
import unnamed.BasePresenter;
import unnamed.CabinetOrderApi;
import unnamed.CabinetWaitPayView;
import unnamed.AppResources;
import unnamed.CalculateOrderPayEvent;
import unnamed.PayWithoutAlipayEvent;

public class CabinetWaitPayPresenter extends BasePresenter {
    private CabinetWaitPayView view;
    /**
     * Set by registerCouponReceiver and read by unregisterCouponReceiver, so registration must
     * come first.
     */
    private CouponBroadcastReceiver couponReceiver;

    public void setView(CabinetWaitPayView view) {
        this.view = view;
    }

    public void submitPayment(String packgeMailNo, String deliveryOrderId, long couponId, String useCouponInfo) {
        CabinetOrderApi.getInstance().requestPayment(CabinetOrderApi.ORDER_TYPE, packgeMailNo, deliveryOrderId,
                couponId, useCouponInfo);
    }

    public void onEvent(PayWithoutAlipayEvent event) {

        // A failed event and a null result both get the generic pay_failed toast. Testing for null
        // here keeps the getResult() reads below from throwing.
        if (!event.isSuccess() || event.getResult() == null) {
            view.showProgressMask(false);
            view.showToast(AppResources.string.pay_failed);
            return;
        }
        // On server-side success the order detail is refreshed after the toast.
        if (event.getResult().success) {
            view.showProgressMask(false);
            view.showToast(AppResources.string.pay_success);
            view.updateOrderDetail();
        } else {
            view.showProgressMask(false);
            // coupon error: reset the selected coupon
            if ("ERR11".equals(event.getResult().code)) {
                // Id -1 with zero type and amount and an empty name is the "no coupon" selection,
                // and the other two handlers use the same values.
                view.selectCoupon(-1L, 0, 0, "");
            }
            // On any other failure the server's own message is shown as received.
            view.showToast(event.getResult().msg);
        }
    }

    /***********************************************************************************************
     * 网络请求
     **********************************************************************************************/
    public void submitOrder(String packgeMailNo, String deliveryOrderId, String cabinetCode, String cellCode,
                            String extCode, String senderId) {
        // The last two parameters are passed as empty strings.
        CabinetOrderApi.getInstance().submitOrder(CabinetOrderApi.ORDER_TYPE, packgeMailNo, deliveryOrderId,
                cabinetCode, cellCode, extCode, senderId, "", "");
    }

    /**
     * On success the sign info goes straight to callAlipay. On failure, ERR11 shows the server
     * message after the reset, and every other code shows a fixed string.
     */
    public void onEvent(AlipaySignEvent event) {
        if (event.isSuccess()) {
            view.showProgressMask(false);
            view.callAlipay(event.getSignInfo());
        } else {
            view.showProgressMask(false);
            if ("ERR11".equals(event.getMsgCode())) {
                view.selectCoupon(-1L, 0, 0, "");
                view.showToast(event.getMessage());
            } else {
                view.showToast(AppResources.string.get_alipay_sign_failed);
            }
        }
    }

	public void requestPaymentParams(String packgeMailNo, String deliveryOrderId, String cabinetCode, Long couponId, int couponType) {
        // The argument order differs from this method's own: a fixed "0" goes third, and
        // deliveryOrderId goes last.
        CabinetOrderApi.getInstance().requestPaymentParams(packgeMailNo, cabinetCode, "0", couponId, couponType, deliveryOrderId);
    }


    public void onEvent(CalculateOrderPayEvent event) {
        if (event.isSuccess()) {
            view.showProgressMask(false);
            view.CalculateOrderPaySuccessRefreshView(event.getResult());
        } else {
            view.showProgressMask(false);
            // The coupon is cleared on ERR11, but the toast is the same generic failure text
            // either way.
            if ("ERR11".equals(event.getMsgCode())) {
                view.selectCoupon(-1L, 0, 0, "");
            }
            view.showToast(AppResources.string.calculate_order_pay_failed);
        }
    }

    public void queryOrder(String packageMailNo, String orderCode) {
        CabinetOrderApi.getInstance().queryOrder(packageMailNo, orderCode);
    }



    public void registerCouponReceiver(Context context) {
        // Each call makes a new receiver and overwrites the field, so unregisterCouponReceiver
        // removes only the latest one.
        couponReceiver = new CouponBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CouponsDetail");
        // From API 33 the flag keeps broadcasts from other apps out. Older versions use the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(couponReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(couponReceiver, intentFilter);
        }
    }

    public void unregisterCouponReceiver(Context context) {
        context.unregisterReceiver(couponReceiver);
    }
    class CouponBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to 0 and a null name, so an empty broadcast selects coupon
            // id 0 rather than the -1 reset.
            long couponId = intent.getLongExtra("coupon_id", 0);
            int couponType = intent.getIntExtra("coupon_type", 0);
            double couponAmount = intent.getDoubleExtra("coupon_amount", 0);
            String couponInUse = intent.getStringExtra("coupon_biz_name_in_use");
            view.selectCoupon(couponId, couponType, couponAmount, couponInUse);
        }
    }
}

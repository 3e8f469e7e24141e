/*
 * Drives the pay page of a postman order around one shared PostmanPayOrder. fillPayOrderInfo
 * copies order and service fields into it, coupon events and the coupon broadcast receiver set its
 * coupon fields, and calculateOrderPayPrice fills its actual pay amounts either locally or through
 * PayComponentApi. submitPayOrder and getAlipaySign send requests, and the replies come back
 * through the onEvent overloads, which update the attached view. Every handler calls view without
 * a null check, so attachView has to run before any event can arrive.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.wireless.components.pay.entity.CalculateOrderPayEntity;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPayInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderServiceInfoEntity;
import com.milavan.wireless.postman.data.api.impl.PostmanPayOrderApi;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.url.BigDemicalMoneyUtil;

import java.math.BigDecimal;

import unnamed.AlipaySignEvent;
import unnamed.ApiFactory;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CalculateOrderPayEvent;
import com.milavan.wireless.postman.data.api.apievent.FrozenCouponEvent;
import unnamed.IAlipayInfoApi;
import unnamed.IPayConfigApi;
import unnamed.IPaymentHelperApi;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import unnamed.IPriceCalculatorApi;
import unnamed.ITrackingApi;
import com.milavan.wireless.postman.data.api.apievent.QueryCouponsListDataEvent;
import unnamed.NoConnectionEvent;
import unnamed.PayComponentApi;
import unnamed.PayConfigApi;
import com.milavan.wireless.postman.data.api.apievent.PayOrderEvent;
import unnamed.PaymentHelperApi;
import unnamed.PostmanPayOrder;
import unnamed.PostmanPayView;
import unnamed.PriceCalculatorApi;
import unnamed.TrackingApi;

public class PostmanPayOrderPresenter extends BasePresenter {
    private static final String TAG = PostmanPayOrderPresenter.class.getName();

    private PostmanPayView view;

    private IPayConfigApi payConfig = PayConfigApi.getInstance();

    private IPriceCalculatorApi priceCalculator = PriceCalculatorApi.getInstance();

    private IPostmanPayOrderApi payApi = PostmanPayOrderApi.getInstance();

    private ITrackingApi trackingService = TrackingApi.getInstance();

    private IPaymentHelperApi paymentHelper = PaymentHelperApi.getInstance();

    /**
     * Shared pay state: written by fillPayOrderInfo, the coupon handlers, the receiver and both
     * price paths, and read by submitPayOrder, reportPayClick and the freeze handler.
     */
    private PostmanPayOrder payOrderInfo = new PostmanPayOrder();

    IAlipayInfoApi alipayService = ApiFactory.getAlipayInfoApi();

    private PostmanOrderDetailEntity orderDetail;

    /** The order shown on the pay page; fillPayOrderInfo takes its pay fields when the user pays. */
    public void setOrderDetail(PostmanOrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Returns the live shared object, not a copy, so a caller's changes reach later price and pay
     * calls.
     */
    public PostmanPayOrder getPayOrderInfo() {
        return payOrderInfo;
    }

    /**
     * Requests the app Alipay info for "BAIMING" only when RuntimeUtils holds none under that key,
     * so repeat calls send no new request.
     */
    public void prefetchAlipayInfo() {
        if (RuntimeUtils.getInstance().getAlipayInfo("BAIMING") == null) {
            alipayService.getAppAlipayInfo("BAIMING");
        }
    }

    /**
     * Returns false and leaves payOrderInfo untouched when the detail or its orderInfo is null;
     * otherwise returns true even if pay or service info is missing, and those fields then keep
     * their earlier values.
     */
    public boolean fillPayOrderInfo(PostmanOrderDetailEntity orderDetail) {
        boolean result = false;
        if (orderDetail != null && orderDetail.orderInfo != null) {
            PostmanOrderPayInfoEntity payInfo = orderDetail.orderPayInfoDTO;
            if (payInfo != null) {
                payOrderInfo.setPayId(payInfo.payId);
            }

            // Long.parseLong throws NumberFormatException for a null or non-numeric orderId;
            // "12345" becomes 12345L.
            payOrderInfo.setOrderId(Long.parseLong(orderDetail.orderInfo.orderId));
            payOrderInfo.setOrderCode(orderDetail.orderInfo.orderCode);
            if (orderDetail.orderInfo.orderServiceInfo != null) {
                PostmanOrderServiceInfoEntity serviceInfo = orderDetail.orderInfo.orderServiceInfo;
                payOrderInfo.setServicePrice(serviceInfo.servicePrice);
                payOrderInfo.setServiceId(serviceInfo.serviceId);
                payOrderInfo.setServiceShowTitle(serviceInfo.serviceShowTitle);
            }
            result = true;
        }
        return result;
    }

    /**
     * Keeps the view as a PostmanPayView so the handlers can call page-specific methods that the
     * base presenter type lacks.
     */
    public void attachView(PostmanPayView payView) {
        super.attachView(payView);
        this.view = payView;
    }

    public void reportPayClick() {
        trackingService.reportAction(Long.toString(payOrderInfo.getOrderId()), "send", "pay");
    }


    /**
     * Applies the first coupon in the list as the selection. A null or empty list clears the
     * coupon to id 0, price 0 and empty text. A null first entry changes nothing and the view is
     * not told. A failed event or null data ends in selectCouponError.
     */
    public void onEvent(QueryCouponsListDataEvent.QuerySelectableCouponsListDataEvent couponNBCouponQueryEvent) {
        if (couponNBCouponQueryEvent.isSuccess() && couponNBCouponQueryEvent.getData() != null) {
            NBCouponQueryCouponListResponseEntity coupons = couponNBCouponQueryEvent.getData();
            if (coupons.getCouponList() != null && coupons.getCouponList().size() > 0) {
                Coupon coupon = coupons.getCouponList().get(0);
                if (coupon != null) {
                    payOrderInfo.setCouponId(coupon.getCouponId());
                    payOrderInfo.setCouponPrice(new BigDecimal(coupon.getAmount()));
                    payOrderInfo.setCouponType(coupon.getCouponType());
                    view.selectCoupon(coupon.getCouponId(), coupon.getShowBizNameInUse());
                }
            } else {
                payOrderInfo.setCouponId(0);
                payOrderInfo.setCouponPrice(new BigDecimal(0));
                view.selectCoupon(0, "");
            }
        } else {
            view.selectCouponError();
        }
    }

    /**
     * Sends empty subsidy id and service time; on a first pay the mask is shown here and again in
     * submitPayOrder.
     */
    public void payOrderByType(String orderPayType, boolean isFirstPay) {
        if (isFirstPay) {
            view.showProgressMask(true);
        }
        submitPayOrder(orderPayType, isFirstPay, "", "");
    }

    public void submitPayOrder(String orderPayType, boolean isFirstPay, String subsidyId, String serviceTime) {
        if (isFirstPay) {
            view.showProgressMask(true);
        }
        // The pay type is stored before the call because the request reads it back through
        // getPayType.
        payOrderInfo.setPayType(orderPayType);
        // Sends the amounts last set by the price calculation; the outcome arrives as a
        // PayOrderEvent.
        payApi.payOrder(String.valueOf(payOrderInfo.getOrderId()), payOrderInfo.getPayType(),
                payOrderInfo.getActuralPayPrice(), payOrderInfo.getOrderPrice(), isFirstPay,
                payOrderInfo.getServicePrice(), payOrderInfo.getCouponId(), payOrderInfo.getCouponType(),
                subsidyId, serviceTime);
    }

    /**
     * Hides the mask on both paths; a failure reuses forzenCouponError with the server code and
     * message.
     */
    public void onEvent(final PayOrderEvent submitOrder) {
        view.showProgressMask(false);
        if (submitOrder.isSuccess()) {
            view.payOrderResult(submitOrder.getPayOrderEntity());
        } else {
            view.forzenCouponError(submitOrder.getMsgCode(), submitOrder.getMessage());
        }
    }

    /**
     * After a successful freeze, a positive actual price opens online payment with that price and
     * the coupon share. Zero or below calls acturalPayPriceEqualZero; for example, a coupon
     * covering the whole total leaves 0.
     */
    public void onEvent(FrozenCouponEvent frozenCoupon) {
        if (frozenCoupon.isSuccess()) {
            if (payOrderInfo.getActuralPayPrice().floatValue() > 0) {
                view.onlinePayOrder(String.valueOf(payOrderInfo.getOrderId()), payOrderInfo.getActuralPayPrice(), payOrderInfo.getActuralPayCouponPrice());
            } else {
                view.acturalPayPriceEqualZero();
            }
        } else {
            view.forzenCouponError(frozenCoupon.getMsgCode(), frozenCoupon.getMessage());
        }
    }

    /**
     * compareTo returns -1, 0 or 1, so ">= 1" means the order price is strictly above zero;
     * otherwise nothing happens. With a coupon, the button stays disabled until
     * CalculateOrderPayEvent enables it again.
     */
    public void calculateOrderPayPrice() {
        if (payOrderInfo.getOrderPrice().compareTo(BigDecimal.ZERO) >= 1) {
            if (payOrderInfo.getCouponId() > 0) {
                view.showProgressMask(true);
                view.enablePayBtn(false);
                requestPayCalculation();
            } else {
                calculateOrderPayAmountFromLocal();
            }
        }
    }

    /**
     * Money values go out as strings formatted by BigDemicalMoneyUtil; the reply arrives as
     * CalculateOrderPayEvent.
     */
    private void requestPayCalculation() {
        PayComponentApi.getInstance().calculateOrderPay(
                String.valueOf(payOrderInfo.getOrderId()), BigDemicalMoneyUtil.format(payOrderInfo.getOrderPrice()),
                BigDemicalMoneyUtil.format(payOrderInfo.getServicePrice()), Long.valueOf(payOrderInfo.getCouponId()),
                payOrderInfo.getCouponType(), BigDemicalMoneyUtil.format(payOrderInfo.getCouponPrice()));
    }

    /**
     * Caps the coupon at the total. Order 10 plus service 2 gives 12: a coupon of 5 gives actual 7
     * and coupon share 5, while a coupon of 15 gives actual 0 and coupon share 12.
     */
    private void calculateOrderPayAmountFromLocal() {
        if (payOrderInfo.getOrderPrice().floatValue() <= 0) {
            return;
        }
        BigDecimal totalPrice = payOrderInfo.getOrderPrice().add(payOrderInfo.getServicePrice());
        BigDecimal actualPirce;
        BigDecimal couponPrice;
        // Compared as floats, so totals that differ only beyond float precision count as equal and
        // take the else branch.
        if (totalPrice.floatValue() > payOrderInfo.getCouponPrice().floatValue()) {
            actualPirce = totalPrice.subtract(payOrderInfo.getCouponPrice());
            couponPrice = payOrderInfo.getCouponPrice();
        } else {
            actualPirce = new BigDecimal(0);
            couponPrice = totalPrice;
        }
        payOrderInfo.setActuralPayPrice(actualPirce);
        payOrderInfo.setActuralPayCouponPrice(couponPrice);
        view.enablePayBtn(true);
        view.showProgressMask(false);
        // Shown through floatValue, so 7 appears as "7.0", unlike the remote path, which prints
        // the BigDecimal text unchanged.
        view.changeActuralPayPrice("" + payOrderInfo.getActuralPayPrice().floatValue());
    }

    /**
     * The button and mask are restored first so a failed calculation doesn't leave the page
     * locked. Empty amounts become "0.0"; non-numeric text makes new BigDecimal throw
     * NumberFormatException.
     */
    public void onEvent(CalculateOrderPayEvent calculatePayEntity) {
        view.enablePayBtn(true);
        view.showProgressMask(false);
        if (calculatePayEntity.isSuccess() && calculatePayEntity.getResult() != null) {
            CalculateOrderPayEntity data = calculatePayEntity.getResult();
            BigDecimal actualPrice = new BigDecimal(TextUtils.isEmpty(data.getActuralPayPrice()) ? "0.0" : data.getActuralPayPrice());
            BigDecimal disAmount = new BigDecimal(TextUtils.isEmpty(data.getCouponPayPrice()) ? "0.0" : data.getCouponPayPrice());
            payOrderInfo.setActuralPayPrice(actualPrice);
            payOrderInfo.setActuralPayCouponPrice(disAmount);
            view.changeCouponPrice();
            view.changeActuralPayPrice(payOrderInfo.getActuralPayPrice().toString());
        } else {
            // 计算失败
            view.calculateOrderPriceError();
        }
    }

    /**
     * Only hides the mask; a pay button disabled by calculateOrderPayPrice stays disabled.
     */
    @Override
    public void onEvent(NoConnectionEvent noConnError) {
        view.showProgressMask(false);
    }

    IntentFilter intentFilter;

    CouponBroadcastReceiver couponReceiver;


    /**
     * From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Each
     * call builds a new receiver and replaces the field, so after two calls only the newer one can
     * be unregistered here.
     */
    public void registerCouponReceiver(Context context) {
        couponReceiver = new CouponBroadcastReceiver();
        intentFilter = new IntentFilter("android.intent.action.CouponsDetail");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(couponReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(couponReceiver, intentFilter);
        }
    }

    /**
     * Must follow registerCouponReceiver; Android throws IllegalArgumentException for a receiver
     * that isn't registered.
     */
    public void unregisterCouponReceiver(Context context) {
        context.unregisterReceiver(couponReceiver);
    }

    /**
     * Takes the coupon chosen in a coupon-detail screen from the broadcast extras; missing extras
     * give 0 and null text. The price is not recalculated here.
     */
    class CouponBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long couponId = intent.getLongExtra("coupon_id", 0);
            int couponType = intent.getIntExtra("coupon_type", 0);
            double couponAmount = intent.getDoubleExtra("coupon_amount", 0);
            String couponDisplayDesc = intent.getStringExtra("coupon_biz_name_in_use");

            payOrderInfo.setCouponId(couponId);
            payOrderInfo.setCouponType(couponType);
            // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625.
            payOrderInfo.setCouponPrice(new BigDecimal(couponAmount));
            view.selectCoupon(couponId, couponDisplayDesc);
        }

    }

    /**
     * Passes the eight strings unchanged with PayComponentApi's default sign type; the reply
     * arrives as AlipaySignEvent.
     */
    public void getAlipaySign(String first, String second, String third, String fourth, String fifth, String sixth,
                              String seventh, String eighth) {
        PayComponentApi.getInstance().getAlipaySign(PayComponentApi.DEFAULT_SIGN_TYPE, first, second, third, fourth,
                fifth, sixth, seventh, eighth);
    }


    /**
     * A successful reply with non-empty data starts Alipay. A success with no data shows the
     * updating-pay-status toast. A failure passes its code and message to the view.
     */
    public void onEvent(AlipaySignEvent alipaySignEvent) {
        if (alipaySignEvent.isSuccess()) {
            if (alipaySignEvent.getResult() != null
                    && !TextUtils.isEmpty(alipaySignEvent.getResult().data)) {
                view.callAlipay(alipaySignEvent.getResult().data);
            } else {
                view.showToast(AppResources.string.updating_pay_status);
            }
        } else {
            view.getAlipaySignError(alipaySignEvent.getMsgCode(), alipaySignEvent.getMessage());
        }
    }
}

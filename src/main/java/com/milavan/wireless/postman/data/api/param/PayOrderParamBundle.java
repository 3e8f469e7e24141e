/*
 * Holds one payment's data in a single mutable object: the pay type, the amounts due with and
 * without a coupon, order and coupon ids, the pay result with its error code and message, and an
 * order service entry with a title and a price. Amounts are BigDecimal. The string setters turn a
 * null or empty string into zero, and the getters return a new zero for an amount that was never
 * set, so callers reading amounts never get null. isShowOrderServiceArea and isUseCoupon work only
 * from the stored ids and prices, so set those fields before calling either one.
 */
package com.milavan.wireless.postman.data.api.param;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PayOrderParamBundle {

    private String payType; //支付类型
    private BigDecimal acturalPayPrice; //实际需要支付的费用
    private long orderId;
    private String orderCode;
    private BigDecimal orderPrice;
    private String payId;
    /**
     * Zero, the default, means no coupon, because isUseCoupon tests only for a value above zero.
     */
    private long couponId;
    private BigDecimal acturalPayCouponPrice; //用了代金券实际需要支付的费用
    private int couponType;

    /**
     * 支付结果
     */
    private boolean payStatus;

    private String errorCode;
    private String errorMsg;

    //////////////////订单相关信息区域///////////////

    private long serviceId;
    private String serviceShowTitle;
    private BigDecimal servicePrice;

    /**
     * Unlike the other amount setters, setCouponPrice stores null as given, and getCouponPrice
     * turns it into zero on read.
     */
    private BigDecimal couponPrice;

    public long getOrderId() {
        return orderId;
    }


    /**
     * Takes a boxed Long so that a null id is stored as 0 instead of failing on unboxing.
     */
    public void setOrderId(Long orderId) {
        if (orderId == null) {
            this.orderId = 0;
        } else {
            this.orderId = orderId;
        }
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public BigDecimal getActuralPayPrice() {
        // Each call builds a new zero while the field is null; the zero is not cached.
        return acturalPayPrice == null ? new BigDecimal(0) : acturalPayPrice;
    }

    /**
     * A non-empty string must be a valid decimal such as "12.50", which keeps scale 2. Other text
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public void setActuralPayPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            acturalPayPrice = new BigDecimal(price);
        } else {
            acturalPayPrice = new BigDecimal(0.0);
        }

    }

    public void setActuralPayPrice(BigDecimal acturalPayPrice) {
        if (acturalPayPrice != null) {
            this.acturalPayPrice = acturalPayPrice;
        } else {
            this.acturalPayPrice = new BigDecimal(0.0);
        }
    }

    public BigDecimal getOrderPrice() {
        return orderPrice == null ? new BigDecimal(0) : orderPrice;
    }

    public void setOrderPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            this.orderPrice = new BigDecimal(0);
        } else {
            this.orderPrice = new BigDecimal(price);
        }
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(String id) {
        if (TextUtils.isEmpty(id)) {
            this.serviceId = 0;
        } else {
            // Only null or empty text maps to 0. Long.parseLong throws NumberFormatException for
            // text such as "12a" or "3.0".
            this.serviceId = Long.parseLong(id);
        }
    }

    public String getServiceShowTitle() {
        return serviceShowTitle;
    }

    public void setServiceShowTitle(String serviceShowTitle) {
        this.serviceShowTitle = serviceShowTitle;
    }

    public BigDecimal getServicePrice() {
        return servicePrice == null ? new BigDecimal(0) : servicePrice;
    }

    public void setServicePrice(double price) {
        // new BigDecimal(double) keeps the double's exact binary value, so 0.1 is stored as
        // 0.1000000000000000055511151231257827021181583404541015625.
        this.servicePrice = new BigDecimal(price);
    }

    public BigDecimal getCouponPrice() {
        return couponPrice == null ? new BigDecimal(0) : couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public boolean isShowOrderServiceArea() {
        // All three conditions must hold: an id above 0, a non-empty title, and a price above 0
        // after conversion to float. With serviceId 7, a title set and a price of 0, the method
        // returns false.
        return serviceId > 0 && !TextUtils.isEmpty(serviceShowTitle) && getServicePrice().floatValue() > 0;
    }


    public BigDecimal getActuralPayCouponPrice() {
        return acturalPayCouponPrice == null ? new BigDecimal(0) : acturalPayCouponPrice;
    }

    /**
     * Follows the same rule as setActuralPayPrice(String): null or empty becomes zero, and any
     * other text must parse as a decimal.
     */
    public void setActuralPayCouponPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            acturalPayCouponPrice = new BigDecimal(0);
        } else {
            acturalPayCouponPrice = new BigDecimal(price);
        }
    }

    public void setActuralPayCouponPrice(BigDecimal acturalPayCouponPrice) {
        if (acturalPayCouponPrice == null) {
            this.acturalPayCouponPrice = new BigDecimal(0);
        } else {
            this.acturalPayCouponPrice = acturalPayCouponPrice;
        }
    }

    /*
     * 是否使用优惠券
    */
    public boolean isUseCoupon() {
        return getCouponId() > 0;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}

package com.milavan.wireless.utils.pay;

/**
 * The order breakdown that a whitelist (baiming) payment carries in its body, as text: what is
 * paid, the coupon (also sent as discount id and type), the delivery service and order prices,
 * the pay type and the pay id.
 */
public class BaimingPayOrderInfo {
    private String acturalPayPrice;
    private String couponId;
    private String discountId;
    private String discountType;
    private String couponPrice;
    private String deliveryServicePrice;
    private String orderPrice;
    private String payType;
    private String payId;

    public String getActuralPayPrice() {
        return acturalPayPrice;
    }

    public void setActuralPayPrice(String acturalPayPrice) {
        this.acturalPayPrice = acturalPayPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getDeliveryServicePrice() {
        return deliveryServicePrice;
    }

    public void setDeliveryServicePrice(String deliveryServicePrice) {
        this.deliveryServicePrice = deliveryServicePrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}

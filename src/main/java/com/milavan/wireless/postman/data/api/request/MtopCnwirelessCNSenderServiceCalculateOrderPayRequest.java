/*
 * Request object for the remote order-payment calculation call. The caller fills in the order
 * price, the service price and, optionally, a coupon, and the endpoint name, version and two flags
 * travel alongside as plain properties. Amounts are held as strings, so any formatting is up to
 * the caller.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceCalculateOrderPayRequest implements IMTOPDataObject {

    /**
     * The endpoint name and version can be changed through setters, so one instance could be
     * pointed elsewhere; left alone, they name the calculate-amount method at version 1.0.
     */
    private String API_NAME = "mtop.cnwireless.CNSenderService.calculateOrderPayAmount";

    private String VERSION = "1.0";

    /**
     * Both flags start true and are exposed only through is/set accessors.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String orderId = null;

    //订单总价
    private String orderPrice;

    //服务费总价
    private String orderServicePrice;

    //优惠券编码
    private Long couponId;

    //优惠券面额
    private String couponPrice;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderServicePrice() {
        return orderServicePrice;
    }

    public void setOrderServicePrice(String orderServicePrice) {
        this.orderServicePrice = orderServicePrice;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }
}

/*
 * Request body for the order pay amount calculation, holding the API name, a version, two flags
 * and six parameters. Every field, API_NAME and VERSION included, is a mutable instance field with
 * a getter and setter. The defaults set here apply to each new instance until a setter changes
 * them.
 */
package com.milavan.wireless.components.pay.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 计算订单支付金额
 */
public class MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.nborderfront.NbSenderPayService.calculateOrderPayAmount";
    private String VERSION = "3.5";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * The numeric parameters default to 0, and the string parameters, the prices and the order id,
     * default to null. Any parameter the caller never sets keeps these values.
     */
    private long discountType = 0L;
    /**
     * Prices are held as strings, so this class does no parsing, rounding or arithmetic on them.
     */
    private String couponPrice = null;
    private String orderPrice = null;
    private long discountId = 0L;
    private String orderServicePrice = null;
    private String orderId = null;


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

    public long getDiscountType() {
        return discountType;
    }

    public void setDiscountType(long discountType) {
        this.discountType = discountType;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public long getDiscountId() {
        return discountId;
    }

    public void setDiscountId(long discountId) {
        this.discountId = discountId;
    }

    public String getOrderServicePrice() {
        return orderServicePrice;
    }

    public void setOrderServicePrice(String orderServicePrice) {
        this.orderServicePrice = orderServicePrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

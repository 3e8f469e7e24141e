/*
 * Holds the parameters for the calculateOrderPayAmount call of the mtop SDK, version "3.5", with
 * the same API name, version and flag fields as the createOrder request. Prices and orderId are
 * Strings and the discount fields are longs. The setters store values without checks, and the
 * defaults are null and 0L.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nborderfront.NbSenderPayService.calculateOrderPayAmount";
    private String VERSION = "3.5";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * discountType and discountId default to 0L, and this class attaches no meaning to particular
     * values.
     */
    private long discountType = 0L;
    /**
     * Amounts are sent as text, so BigDecimal values from PayOrderParamBundle have to be
     * converted; for example, getOrderPrice() returning 12.5 becomes "12.5".
     */
    private String couponPrice = null;
    private String orderPrice = null;
    private long discountId = 0L;
    private String orderServicePrice = null;
    /**
     * orderId is a String here but a long in PayOrderParamBundle, so 1001L has to be passed as
     * "1001".
     */
    private String orderId = null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getDiscountType() {
        return this.discountType;
    }

    public void setDiscountType(long discountType) {
        this.discountType = discountType;
    }

    public String getCouponPrice() {
        return this.couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getOrderPrice() {
        return this.orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public long getDiscountId() {
        return this.discountId;
    }

    public void setDiscountId(long discountId) {
        this.discountId = discountId;
    }

    public String getOrderServicePrice() {
        return this.orderServicePrice;
    }

    public void setOrderServicePrice(String orderServicePrice) {
        this.orderServicePrice = orderServicePrice;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

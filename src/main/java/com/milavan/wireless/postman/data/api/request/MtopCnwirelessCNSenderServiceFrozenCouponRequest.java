/*
 * Request object for freezing a coupon against an order. The caller sets the coupon id and the
 * order code produced when the order was placed, while the endpoint name, version and two flags
 * default to the frozen-coupon call at 1.0 with both flags true.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceFrozenCouponRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNSenderService.frozenCoupon";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    //红包
    private Long couponId;

    //下单时生成的订单标示
    private String orderCode;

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


    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}

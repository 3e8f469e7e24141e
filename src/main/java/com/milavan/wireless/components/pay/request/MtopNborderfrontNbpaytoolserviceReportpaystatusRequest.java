/*
 * Request body for reporting a payment status. It has the API name, version and two flags found in
 * the other requests, plus orderId and bizContent, each with a getter and setter.
 */
package com.milavan.wireless.components.pay.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付状态上报
 */
public class MtopNborderfrontNbpaytoolserviceReportpaystatusRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nborderfront.nbpaytoolservice.reportpaystatus";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * orderId starts as an empty string, unlike bizContent and the order ids of the other
     * requests, which start as null. Code that tests for a missing id must handle both values.
     */
    private String orderId = "";
    private String bizContent = null;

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

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}

/*
 * Request to create an order again from an existing one, at version 3.2, with signing and session
 * both required by default. It carries the source order id and a repeat type.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceRecreateOrderRequest implements IMTOPDataObject {

    private String API_NAME                     = "mtop.cnwireless.CNSenderService.recreateOrder";
    private String VERSION                      = "3.2";
    private boolean NEED_ECODE                  = true;
    private boolean NEED_SESSION                = true;
    /**
     * Defaults to 0 when setRepeatType is never called.
     */
    private long repeatType                     = 0;
    /**
     * Has no default, so it stays null until setOrderId is called.
     */
    private String orderId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        NEED_SESSION = need_session;
    }

    public long getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(long type) {
        repeatType = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

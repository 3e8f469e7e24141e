/*
 * Request object for the order-detail query, implementing the mtop SDK's IMTOPDataObject. Each
 * instance starts with a fixed API name, version "3.2" and both flags set to true, so callers
 * usually set only orderId.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryOrderDetailRequest implements IMTOPDataObject {

    /**
     * The setters below let a caller change these defaults for one instance only, since the fields
     * are not static.
     */
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryOrderDetail";
    private String VERSION = "3.2";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Stays null until setOrderId is called.
     */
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

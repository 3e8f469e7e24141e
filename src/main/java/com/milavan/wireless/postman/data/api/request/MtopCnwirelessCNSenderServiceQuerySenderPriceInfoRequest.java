/*
 * Request for the same-city delivery price between a sender area and a receiver area, at version
 * 1.0, with a session required and no signing. Both area codes are Strings that start as null and
 * are stored without checks.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取同城快递价格
 */
public class MtopCnwirelessCNSenderServiceQuerySenderPriceInfoRequest implements IMTOPDataObject {

    private String API_NAME						= "mtop.cnwireless.CNSenderService.querySenderPriceInfo";
    private String VERSION						= "1.0";
    private boolean NEED_ECODE					= false;
    private boolean NEED_SESSION				= true;

    /** 寄件人地址编码 */
    private String senderAreaId					= null;

    /** 收件人地址编码 */
    private String receiverAreaId				= null;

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

    public String getSenderAreaId() {
        return senderAreaId;
    }

    /**
     * Stored as given; an unset code stays null in the request.
     */
    public void setSenderAreaId(String senderAreaId) {
        this.senderAreaId = senderAreaId;
    }

    public String getReceiverAreaId() {
        return receiverAreaId;
    }

    public void setReceiverAreaId(String receiverAreaId) {
        this.receiverAreaId = receiverAreaId;
    }
}

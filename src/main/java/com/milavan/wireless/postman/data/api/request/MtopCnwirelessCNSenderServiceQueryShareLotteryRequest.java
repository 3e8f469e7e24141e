/*
 * Request for the share lottery API at version 1.0, with signing and session both on by default.
 * Its business input travels as a single JSON string rather than as typed fields.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryShareLotteryRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.ShareService.shareLottery";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Starts null; callers serialize their parameters to JSON themselves before setting it.
     */
    private String jsonBizParams;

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

    public String getJsonBizParams() {
        return this.jsonBizParams;
    }

    /**
     * Stored as given, without any parsing or validation.
     */
    public void setJsonBizParams(String jsonBizParams) {
        this.jsonBizParams = jsonBizParams;
    }
}

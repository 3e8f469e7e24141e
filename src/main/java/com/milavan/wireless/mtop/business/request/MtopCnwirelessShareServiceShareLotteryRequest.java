/*
 * Carries the parameters for the shareLottery call. The API name and version have fixed defaults,
 * both flags start true, and the only business field is a free-form jsonBizParams string. Getters
 * and setters pass values straight through with no validation.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessShareServiceShareLotteryRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.ShareService.shareLottery";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Starts null, and any business parameters travel in this single string; nothing in this class
     * checks its format.
     */
    private String jsonBizParams = null;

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

    public String getJsonBizParams() {
        return jsonBizParams;
    }

    public void setJsonBizParams(String jsonBizParams) {
        this.jsonBizParams = jsonBizParams;
    }
}

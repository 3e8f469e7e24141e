/*
 * Request for the app lottery config, API version 1.0, with NEED_SESSION true and NEED_ECODE
 * false; its one parameter is a version string.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigRequest implements IMTOPDataObject{
    private String API_NAME  = "mtop.cnwireless.GuoGuoLotteryService.getAppLotteryConfig";
    private String VERSION   = "1.0";
    private boolean NEED_ECODE   = false;
    private boolean NEED_SESSION = true;

    /**
     * This lower-case version is a request parameter, separate from VERSION, which holds the API
     * version; the two getters differ only in case (getVERSION and getVersion), and this one
     * returns null until setVersion is called.
     */
    private String version = null;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

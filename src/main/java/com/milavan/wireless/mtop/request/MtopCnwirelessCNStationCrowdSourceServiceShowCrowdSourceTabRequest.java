/*
 * Request data that pairs the call settings with a user id, keeping the API name, version, e-code
 * and session flags in private fields behind getters and setters. Defaults are version 1.0,
 * session required and no e-code.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.milavan.station.proxy.entryjudge";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * 定义请求使用哪个API
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * 版本号
     */
    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * 是否需要E-code
     */
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 是否需要session
     */
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * UserId
     */
    private long userId;

    /**
     * Returns 0 until setUserId has been called, because the field is a primitive long with no
     * initializer.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

/*
 * Request for the user-enter call, with the same default name, version and flag fields as the
 * package-expose request but only appId and source as parameters; each field has a plain getter
 * and setter.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserEnterRequest implements IMTOPDataObject {

    /**
     * 接口名称
     */
    private String API_NAME = "mtop.milavan.nbopen.miniapp.user.enter";
    /**
     * 版本号
     */
    private String VERSION = "1.0";
    /**
     * 是否需要ecode
     */
    private boolean NEED_ECODE = true;
    /**
     * 是否需要session
     */
    private boolean NEED_SESSION = true;
    //参数

    private String appId = null;
    /**
     * source, like appId, starts null and is not checked before use.
     */
    private String source = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * These setters overwrite the default name, version and flags with no validation, so any
     * value, including null, is stored.
     */
    public void setAPI_NAME(String API_NAME){
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION){
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE){
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION){
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

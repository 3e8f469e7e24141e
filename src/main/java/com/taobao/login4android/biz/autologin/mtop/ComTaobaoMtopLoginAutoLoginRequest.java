/*
 * Request data object for the auto-login call. It holds the API name, version, session and
 * encoding flags, plus device and token values. Only the first four fields have getters and
 * setters; the rest are public fields.
 */
package com.taobao.login4android.biz.autologin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginAutoLoginRequest implements IMTOPDataObject {

    public String  API_NAME      = "com.taobao.mtop.login.autoLogin";

    public String  VERSION       = "1.0";

    public boolean NEED_ECODE    = false;

    public boolean NEED_SESSION  = true;

    public boolean needCookie    = false;

    public boolean needHavanaSsoToken = false;

    /**
     * The device, risk and token fields start null and have no accessors, so callers assign them
     * directly before sending the request.
     */
    public String deviceKey      = null;

    public String apdid          = null;

    public String umidToken       = null;

    public String userId         = null;

    public String autoLoginToken = null;

    public String apiReferer      = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

}

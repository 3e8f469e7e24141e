/*
 * Request data for binding a mobile number: it carries the number and the SMS check code the user
 * typed, along with the call settings. E-code and session both default to required. Both business
 * fields start as null until their setters run.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 绑定手机号时候的手机验证码验证。
 *
 */
public class MtopCnwirelessCNUserBindingServiceBindingUserMobileRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNUserBindingService.bindingUserMobile";
    private String VERSION = "1.0";
    /**
     * Defaults to true here, while the logistics and tab requests default it to false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Nothing in this class checks the format or length of these values; callers pass them through
     * as typed.
     */
    private String checkcode = null;
    private String mobile = null;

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
     * 手机验证码。
     */
    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    /**
     * 要绑定的手机号。
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

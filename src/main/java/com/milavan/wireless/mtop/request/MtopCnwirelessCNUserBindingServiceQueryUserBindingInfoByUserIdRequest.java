/*
 * Request data for fetching mobile binding info. It carries only the four call settings behind
 * getters and setters and has no business fields of its own. Defaults are version 1.0 with both
 * e-code and session required. Its reply is read as CNUserBindingModel through the matching
 * response type.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 取得绑定手机信息请求参数。
 *
 */
public class MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNUserBindingService.queryUserBindingInfoByUserId";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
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
}

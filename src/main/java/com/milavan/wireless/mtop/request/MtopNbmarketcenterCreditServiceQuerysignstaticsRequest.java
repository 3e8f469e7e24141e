/*
 * Holds the API name, version and the ecode and session flags for one request object that
 * implements IMTOPDataObject; each field starts from a fixed default and can be replaced through
 * its setter.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求实体文件
 */
public class MtopNbmarketcenterCreditServiceQuerysignstaticsRequest implements IMTOPDataObject {
    // 请求的接口名
    private String API_NAME = "mtop.com.milavan.cnactivitycenter.dailysignin.querysigninstatus";

    // 版本号
    private String VERSION = "1.0";

    // 是否需要ecode
    private boolean NEED_ECODE = true;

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

    /**
     * Although declared after the accessors, this initializer runs during construction with the
     * other field initializers, so isNEED_SESSION returns true until setNEED_SESSION changes it.
     */
    private boolean NEED_SESSION = true;

}

/*
 * Data object for the getAppAlipayInfo call. It carries the endpoint name, version 1.0, the ECODE
 * and SESSION flags (both true), and one caller-supplied parameter, serviceType.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取Alipay信息
 */
public class MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNMilavanAppService.getAppAlipayInfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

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
     * Null by default and never checked, so a request built without calling setServiceType carries
     * null for this parameter.
     */
    private String serviceType = null;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

}

/*
 * Request body for the alipaysign call: the API name, a version, two flags that start as true, and
 * three string parameters, bizType, feature and bizContent, that start as null. Each field has a
 * getter and setter, so the name and version can also be changed per instance.
 */
package com.milavan.wireless.components.pay.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝签名请求
 */
public class MtopNborderfrontNbpaytoolserviceAlipaysignRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nborderfront.nbpaytoolservice.alipaysign";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * These three parameters are not checked here, so whatever the caller sets, null included, is
     * what the getters return.
     */
    private String bizType = null;
    private String feature = null;
    private String bizContent = null;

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}

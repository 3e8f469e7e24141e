package com.milavan.wireless.ads.bean.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Tells the ad exchange that the user no longer wants ads of an item or category.
 * Mtop:mtop.milavan.adx.feedback.forbid.cn
 */
public class MtopMilavanAdxFeedbackForbidCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.adx.feedback.forbid.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private String forbidCode = null;
    private String forbidId = null;
    private String extParams = null;

    public void setForbidCode(String forbidCode) {
        this.forbidCode = forbidCode;
    }

    public void setForbidId(String forbidId) {
        this.forbidId = forbidId;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }
}

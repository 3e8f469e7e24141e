package com.milavan.wireless.taokouling.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the share-password service for a password (a "tao kou ling") that opens targetUrl: the
 * page's title, picture and the app to open it in, with extra options as one JSON string.
 */
public class MtopTaobaoSharepasswordGenpasswordRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.sharepassword.genpassword";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String title = null;
    private String targetUrl = null;
    private String bizId = null;
    private String openAppName = null;
    private String picUrl = null;
    private String extendInfo = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setOpenAppName(String openAppName) {
        this.openAppName = openAppName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}

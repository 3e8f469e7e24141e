/*
 * Carries one tab-config query: endpoint name, version "1.1", no ecode and no session, plus a
 * pageId. QueryGGAdsTabInfoApi fills pageId and sends it. The getters and setters do no checking,
 * so a null pageId is kept as null.
 */
package com.milavan.wireless.recommend.remote;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanQueryGGAdsTabInfoListRequest implements IMTOPDataObject {
    // 被调用的API名称
    private String API_NAME = "mtop.milavan.guoguo.nbnetflow.ads.tab.config";
    // 被调用的API版本
    private String VERSION = "1.1";
    // 该API请求是否需要ecode
    private boolean NEED_ECODE = false;
    // 该API请求是否需要session
    private boolean NEED_SESSION = false;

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
     * 页面id
     */
    private String pageId;

    /**
     * Accepts any string, null or empty included; queryAdsTabInfo passes its pageId argument
     * through unchanged.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

}

/*
 * Holds the parameters for one MTOP call to the API named in API_NAME: a replaceIconKey, an
 * addIconKey and a source, each null until set. The API name, version and two flags are per-object
 * defaults that the setters can change.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.icon.open.recommend.replace";
    private String VERSION = "1.0";
    /**
     * Both flags start true, the same defaults the add and list requests in this package use.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * The setters store values unchanged. Nothing here rejects null or requires both keys to be
     * present.
     */
    private String replaceIconKey = null;
    private String source = null;
    private String addIconKey = null;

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

    public String getReplaceIconKey() {
        return replaceIconKey;
    }

    public void setReplaceIconKey(String replaceIconKey) {
        this.replaceIconKey = replaceIconKey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddIconKey() {
        return addIconKey;
    }

    public void setAddIconKey(String addIconKey) {
        this.addIconKey = addIconKey;
    }
}

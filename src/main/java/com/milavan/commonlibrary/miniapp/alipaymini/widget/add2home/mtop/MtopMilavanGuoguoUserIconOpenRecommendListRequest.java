/*
 * Holds the parameters for one MTOP call to the API named in API_NAME. The API name, version and
 * two request flags are mutable defaults set per object. The five business fields are three
 * icon-list strings, an app id and a source. Each starts null and stays null unless its setter is
 * called.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoUserIconOpenRecommendListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.icon.open.recommend.list";
    private String VERSION = "1.0";
    /**
     * Both flags default to true, and each request object can switch them off through its own
     * setter.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Each list travels as one String, and this class neither splits nor validates it, so callers
     * must encode the content before setting it.
     */
    private String selfIconList = null;

    /**
     * The setters apply no checks, so null and duplicate values are stored as given.
     */
    private String editIconKey = null;

    private String operationIconList = null;

    private String appId = null;

    private String source = null;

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

    public String getSelfIconList() {
        return selfIconList;
    }

    public void setSelfIconList(String selfIconList) {
        this.selfIconList = selfIconList;
    }

    public String getEditIconKey() {
        return editIconKey;
    }

    public void setEditIconKey(String editIconKey) {
        this.editIconKey = editIconKey;
    }

    public String getOperationIconList() {
        return operationIconList;
    }

    public void setOperationIconList(String operationIconList) {
        this.operationIconList = operationIconList;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

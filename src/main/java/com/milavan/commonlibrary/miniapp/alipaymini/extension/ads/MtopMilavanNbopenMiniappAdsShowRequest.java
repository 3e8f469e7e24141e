/*
 * Request data object for the ads-show call. It holds the API name, version, two boolean flags and
 * three string parameters in plain mutable fields, and exposes each one through a getter and
 * setter with no validation.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappAdsShowRequest implements IMTOPDataObject {

    /**
     * These defaults are set at construction. Any setter can overwrite them, including with null,
     * because nothing here checks the values.
     */
    private String API_NAME = "mtop.milavan.nbopen.miniapp.ads.show";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * These three start as null and stay so until their setters run, since the no-argument
     * constructor fills none of them.
     */
    private String condition = null;
    private String sceneKey = null;
    private String appId = null;

    public MtopMilavanNbopenMiniappAdsShowRequest() {
    }
    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String api_NAME) {
        this.API_NAME = api_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSceneKey() {
        return this.sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

/*
 * Request bean for the notify-cards query. It holds a preset API name and version, two flags and a
 * single feature string as payload, each with a plain getter and setter.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nbmarketcenter.bannerwrapper.queryguoguonotifycards";

    private String VERSION = "1.0";

    /**
     * Unlike the other request beans shown, both flags default to false here, and feature starts
     * null.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    private String feature = null;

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
    public String getFeature() {
        return feature;
    }
    public void setFeature(String feature) {
        this.feature = feature;
    }




}

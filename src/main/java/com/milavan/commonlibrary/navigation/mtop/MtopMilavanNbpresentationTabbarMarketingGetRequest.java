/*
 * Request for the MTOP API named in API_NAME at version 1.0. NEED_ECODE and NEED_SESSION both
 * start true. tabs and edition are the payload fields, and every value can be changed through its
 * setter.
 */
package com.milavan.commonlibrary.navigation.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpresentationTabbarMarketingGetRequest implements IMTOPDataObject {

    /**
     * This is a per-instance field with a setter, so one request object can be pointed at a
     * different API name or version.
     */
    private String API_NAME = "mtop.milavan.nbpresentation.tabbar.marketing.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Both payload strings start null and remain so until their setters run.
     */
    private String tabs = null;
    private String edition = null;


    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }


    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }


    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }


    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }


    public String getTabs() {
        return this.tabs;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }


    public String getEdition() {
        return this.edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

}

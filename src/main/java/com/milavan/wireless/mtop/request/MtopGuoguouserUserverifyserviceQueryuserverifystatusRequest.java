/*
 * Request object for querying user verify status, with no data fields. It holds the API name,
 * version and two flags, all with defaults and paired getters and setters.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.guoguouser.userverifyservice.queryuserverifystatus";
    private String VERSION = "1.0";
    /**
     * Both flags default to true here, unlike the banner and user-info requests, where NEED_ECODE
     * starts false.
     */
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
}

/*
 * Request object for the delete-by-mobile relation API. It carries one mobile number, and the
 * ecode and session flags are both true. It mirrors the add request but has no name field.
 */
package com.milavan.cainiaostation.net.mtop.authorizefriend;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationDelAuthorizedFriendRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.userrelation.deleteMyByMobile";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * This starts as an empty string, so getMobile returns "" rather than null until setMobile is
     * called; passing null to the setter stores null.
     */
    private String mobile = "";


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

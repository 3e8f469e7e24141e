/*
 * Request object carrying a name and a mobile number for the create-user-relation API. Both flags
 * are true here, unlike the search and division requests. Name and mobile default to empty strings
 * rather than null.
 */
package com.milavan.cainiaostation.net.mtop.authorizefriend;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationAddAuthorizedFriendRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.userrelation.createUserRelation";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * With these empty-string defaults, the getters return "" rather than null when nothing was
     * set, though a setter can still store null.
     */
    private String name = "";
    private String mobile = "";


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

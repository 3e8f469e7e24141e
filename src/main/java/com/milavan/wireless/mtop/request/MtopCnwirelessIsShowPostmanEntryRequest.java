/*
 * Bundles the inputs for the show-postman-entry check: a position given as latitude and longitude
 * strings plus a validPosition flag, alongside the API name, version and two flags. Both flags
 * default to false here, and this is the only request class in this group where NEED_SESSION
 * starts false.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessIsShowPostmanEntryRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.cnwireless.showpostmanentryservice.isshowpostmanentry";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * validPosition is independent of the coordinate fields, and nothing here checks that it
     * agrees with whether latitude and longitude were set, so it is up to the caller to keep them
     * matching.
     */
    private boolean validPosition = false;

    private String latitude = null;

    private String longitude = null;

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

    public boolean isValidPosition() {
        return this.validPosition;
    }

    public void setValidPosition(boolean validPosition) {
        this.validPosition = validPosition;
    }


    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


}

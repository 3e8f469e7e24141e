/*
 * Request data object for the queryServiceList call. It carries the API name, version "3.2",
 * NEED_ECODE false, NEED_SESSION true, and longitude and latitude. Every field has a plain getter
 * and setter, so any of them can be changed per request.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryServiceListRequest implements IMTOPDataObject {

    /**
     * An instance field despite its constant-style name, so each request keeps its own value.
     */
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryServiceList";

    private String VERSION = "3.2";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    /**
     * Both coordinates stay 0 unless a setter is called.
     */
    private double longitude = 0;

    private double latitude = 0;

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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}

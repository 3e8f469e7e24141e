/*
 * Request data object for the queryPostManModelList API. It holds the API name, the version
 * string, two boolean flags and a longitude/latitude pair, and each one has a plain getter and
 * setter. A caller creates an instance, sets the two coordinates and passes the object on as an
 * IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNNearPostManServiceQueryPostManModelListRequest implements IMTOPDataObject {
    /**
     * These are instance fields, not constants. Each new object starts from these defaults, and
     * setAPI_NAME or setVERSION change only that one object.
     */
    private String API_NAME = "mtop.cnwireless.CNNearPostManService.queryPostManModelList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Both coordinates default to 0.0. An object whose setters are never called therefore reports
     * 0.0/0.0 rather than a missing value.
     */
    private double longitude=0.0;
    private double latitude=0.0;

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
        // Calls dex2jar0.b with 1 when dex2jar0.a() is true and with 0 otherwise, then returns the
        // stored field.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

}

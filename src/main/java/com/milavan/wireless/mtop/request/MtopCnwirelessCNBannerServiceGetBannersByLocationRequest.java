/*
 * Request object for a banner lookup by position. It holds the API name, version and two flags,
 * each with a default, plus latitude, longitude, app version and app key. Every field has a getter
 * and setter pair, so a caller fills the object before sending it.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetBannersByLocationRequest implements IMTOPDataObject {
    /**
     * The API name and version are defaults only: the fields are not final, so the setters below
     * can replace them for this instance.
     */
    private String API_NAME = "mtop.cnwireless.CNBannerService.getBannersByLngLat";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * These are boxed Double values, so latitude and longitude stay null until their setters run,
     * unlike the primitive app version.
     */
    private Double latitude;
    private Double longitude;
    /**
     * App version starts at 0 and app key at null; both stay that way unless they are set.
     */
    private long appVersion = 0L;
    private String appKey = null;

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

    public long getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}

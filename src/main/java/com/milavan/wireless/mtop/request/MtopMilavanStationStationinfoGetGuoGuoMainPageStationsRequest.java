/*
 * Holds the parameters for the getGuoGuoMainPageStations endpoint: coordinates, radius, paging, an
 * area code and several boolean switches. Unlike the other requests, it defaults NEED_ECODE to
 * false while keeping NEED_SESSION true. Every primitive field starts at zero or false and
 * areaCode starts at null. As a result, a field the caller never set still sends a concrete value
 * rather than being absent.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationinfoGetGuoGuoMainPageStationsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.stationinfo.getGuoGuoMainPageStations";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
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

    private boolean withCollect = false;

    public boolean isWithCollect() {
        return withCollect;
    }

    public void setWithCollect(boolean withCollect) {
        this.withCollect = withCollect;
    }

    private String areaCode = null;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    private boolean showActivity = false;

    public boolean isShowActivity() {
        return showActivity;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    /**
     * pageSize and pageIndex both start at 0. Nothing here checks them, so any long value,
     * including a negative one, is passed through as is.
     */
    private long pageSize = 0L;

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    private boolean withSend = false;

    public boolean isWithSend() {
        return withSend;
    }

    public void setWithSend(boolean withSend) {
        this.withSend = withSend;
    }

    private long radius = 0L;

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    /**
     * Longitude and latitude default to 0.0, which is itself a valid coordinate. A request whose
     * location was never set therefore looks the same as one placed at 0,0.
     */
    private double longitude = 0.0D;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double latitude = 0.0D;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private long pageIndex = 0L;

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    private boolean withSchoolCollect = false;

    public boolean isWithSchoolCollect() {
        return withSchoolCollect;
    }

    public void setWithSchoolCollect(boolean withSchoolCollect) {
        this.withSchoolCollect = withSchoolCollect;
    }

}

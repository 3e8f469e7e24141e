/*
 * Request object for listing main-page stations around a point. A caller sets the coordinates, a
 * radius and paging, plus boolean switches that ask for extra groups such as collected stations,
 * recent sending stations or activities. Every switch defaults to false and every number to 0, so
 * a bare instance asks for nothing extra, with page index 0, page size 0 and radius 0.
 * NEED_SESSION is true, so the call is marked as needing a session.
 */
package com.milavan.wireless.mtop.business.request;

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

    /*
     *是否查出收藏站点
     */
    private boolean withCollect = false;

    /**
     * Defaults to false, so collected stations are requested only after a caller turns this on.
     */
    public boolean isWithCollect() {
        return this.withCollect;
    }

    public void setWithCollect(boolean withCollect) {
        this.withCollect = withCollect;
    }

    /*
     *地区编码
     */
    private String areaCode = null;

    public String getAreaCode() {
        return this.areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /*
     *是否查出活动
     */
    private boolean showActivity = false;

    /**
     * Another opt-in switch that defaults to false and is independent of the station switches.
     */
    public boolean isShowActivity() {
        return this.showActivity;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    /*
     *页大小
     */
    private long pageSize = 0l;

    /**
     * Nothing here checks that the size is positive; an unset instance sends 0.
     */
    public long getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /*
     *是否查出最近寄件站点
     */
    private boolean withSend = false;

    public boolean isWithSend() {
        return this.withSend;
    }

    public void setWithSend(boolean withSend) {
        this.withSend = withSend;
    }

    /*
     *查询半径
     */
    private long radius = 0l;

    /**
     * A long with no range check; it stays 0 unless set.
     */
    public long getRadius() {
        return this.radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    /*
     *查询经度
     */
    private double longitude = 0.0;

    /**
     * A primitive double that defaults to 0.0, so an unset position cannot be told apart from the
     * real point at 0,0.
     */
    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /*
     *查询纬度
     */
    private double latitude = 0.0;

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /*
     *页码
     */
    private long pageIndex = 0l;

    /**
     * Starts at 0, like pageSize; it is sent exactly as set, with no bounds check.
     */
    public long getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }


    /*
     *是否查出最近学校小区收藏站点
     */
    private boolean withSchoolCollect = false;

    /**
     * Another opt-in switch that defaults to false and is set separately from withCollect.
     */
    public boolean isWithSchoolCollect() {
        return this.withSchoolCollect;
    }

    public void setWithSchoolCollect(boolean withSchoolCollect) {
        this.withSchoolCollect = withSchoolCollect;
    }
}

/*
 * Request object for the station search API, with both ecode and session flags false, unlike the
 * relation and comment requests. A caller fills in a start point (longitude and latitude), a
 * radius, an optional keyword with a numeric keyword type, an optional area code, paging values
 * and four include flags. Every parameter starts at zero, false or null, so anything left unset is
 * sent with those values. The response class in this package wraps a page result of station lists.
 */
package com.milavan.cainiaostation.net.mtop.find;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationinfoSearchStationsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.stationinfo.searchStations";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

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

    /**
     * keywordType is a plain number with no constants defined here; 0 is only its default and is
     * not checked.
     */
    private long keywordType = 0l;
    private boolean withCollect = false;
    /**
     * areaCode and keyword default to null, unlike the empty-string defaults of the relation
     * requests, so their getters return null until set.
     */
    private String areaCode = null;
    private boolean showActivity = false;
    private String keyword = null;
    private long pageSize = 0l;
    private boolean withSend = false;

    /**
     * 从哪个坐标点开始算
     */
    private double longitude = 0d;
    /**
     * Latitude pairs with the longitude above to form the start point. Both default to 0.0, which
     * is a real point on the equator, so an unset pair can't be told apart from that location by
     * value.
     */
    private double latitude = 0d;
    /**
     * 搜索半径
     */
    private long radius = 0l;
    /**
     * pageIndex and pageSize are long, as in the not-commented request, and both start at 0.
     */
    private long pageIndex = 0l;

    /**
     * 是否包含学校类型菜鸟驿站
     */
    private boolean withSchoolCollect = false;

    public long getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(long keywordType) {
        this.keywordType = keywordType;
    }

    public boolean isWithCollect() {
        return withCollect;
    }

    public void setWithCollect(boolean withCollect) {
        this.withCollect = withCollect;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public boolean isShowActivity() {
        return showActivity;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isWithSend() {
        return withSend;
    }

    public void setWithSend(boolean withSend) {
        this.withSend = withSend;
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

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isWithSchoolCollect() {
        return withSchoolCollect;
    }

    public void setWithSchoolCollect(boolean withSchoolCollect) {
        this.withSchoolCollect = withSchoolCollect;
    }
}

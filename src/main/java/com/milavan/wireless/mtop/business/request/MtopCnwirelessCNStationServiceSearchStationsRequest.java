/*
 * Parameters for the searchStations call, kept as an MTOP data object. The API name, version and
 * the two flags are stored per instance next to the query fields, so a caller can change them
 * through their setters. The search itself is described by a keyword with its type, an area code,
 * a point given by longitude and latitude with a radius, and a page size plus current page.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationServiceSearchStationsRequest implements IMTOPDataObject {
    /**
     * These defaults name the remote method and version that this request targets.
     */
    private String API_NAME = "mtop.cnwireless.CNStationService.searchStations";
    private String VERSION = "1.0";
    /**
     * Defaults: the ECODE flag is off and the session flag is on.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;


    /**
     * Every numeric field starts at 0 and every text field starts at null, so any field the caller
     * does not set is sent with that default.
     */
    private long keywordType = 0;
    private String areaCode = null;
    private String keyword = null;
    private long pageSize = 0;
    private long radius = 0;
    /**
     * Longitude and latitude are doubles, while radius and the paging fields are longs.
     */
    private double longitude = 0;
    private long currentPage = 0;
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

    public long getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(long keywordType) {
        this.keywordType = keywordType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}

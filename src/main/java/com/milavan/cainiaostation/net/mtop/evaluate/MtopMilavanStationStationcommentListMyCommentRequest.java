/*
 * Request object for the list-my-comment API, with a fixed API name and version and both ecode and
 * session flags true. It adds a station id, a page index and a page size for paging. Unlike the
 * not-commented request, the paging fields here are int with no explicit initializer, so all three
 * start at zero.
 */
package com.milavan.cainiaostation.net.mtop.evaluate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationcommentListMyCommentRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.stationcomment.listMyComment";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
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

    /**
     * These fields are declared after the accessors, but Java initializes every field before any
     * constructor body runs, so their position has no effect.
     */
    private long stationId;
    private int pageIndex;
    private int pageSize;

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

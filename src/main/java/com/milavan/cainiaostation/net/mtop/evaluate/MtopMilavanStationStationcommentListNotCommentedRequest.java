/*
 * Request object for the list-not-commented API. It follows the same fixed API name, version and
 * flag pattern as the my-comment request, with both flags true. Its station id and paging values
 * are long, not int, and start explicitly at 0.
 */
package com.milavan.cainiaostation.net.mtop.evaluate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationcommentListNotCommentedRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.station.stationcomment.listNotCommented";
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
     * A request sent as constructed carries page index 0, page size 0 and station id 0, so callers
     * set these themselves. These fields are long, so int values from the my-comment request widen
     * without a cast, while copying them the other way needs one.
     */
    private long pageIndex = 0l;
    private long pageSize = 0l;
    private long stationId = 0l;

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }
}

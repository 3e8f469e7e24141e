/*
 * Holds the parameters for one remote call as a plain mutable bean: the API name and version
 * strings, two boolean flags, a start and end time, and paging values. Nothing here checks,
 * derives or sends anything. Callers set the fields they need and then pass the object on as an
 * IMTOPDataObject.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest implements IMTOPDataObject {
    /**
     * These are instance fields, not constants, so a setter call changes the API name or version
     * for this object only.
     */
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryDoorSenderOrderListByApp";
    private String VERSION = "1.0";
    /**
     * True here, as in the station requests, while the three partner and ability queries in this
     * package default to false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    private String startTime = null;

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Primitive longs start at 0, so an unset page size and an explicit 0 read back the same;
     * currentPage behaves the same way.
     */
    private long pageSize = 0;

    public long getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    private long currentPage = 0;

    public long getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    private String endTime = null;

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


}

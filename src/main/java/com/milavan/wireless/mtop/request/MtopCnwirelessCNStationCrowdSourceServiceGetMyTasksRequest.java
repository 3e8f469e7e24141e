/*
 * Holds the paging inputs and a string filter for one remote list call, alongside the API name,
 * version and two flags. The fields are plain storage with no checks, and the caller picks the
 * page through pageIndex and pageSize before using the object.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getMyTasks";
    private String VERSION = "2.0";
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

    /**
     * Primitive long defaulting to 0, as pageIndex also does, so an unset page size cannot be told
     * apart from an explicit 0.
     */
    private long pageSize = 0;

    public long getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Kept as a String and null until set, so no format is enforced here.
     */
    private String ordersRecevied = null;

    public String getOrdersRecevied() {
        return this.ordersRecevied;
    }

    public void setOrdersRecevied(String ordersRecevied) {
        this.ordersRecevied = ordersRecevied;
    }

    /**
     * This request names its page field pageIndex, while the door order list request uses
     * currentPage.
     */
    private long pageIndex = 0;

    public long getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }


}

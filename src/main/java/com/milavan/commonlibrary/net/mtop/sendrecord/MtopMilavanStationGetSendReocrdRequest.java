/*
 * Describes one call to the send-order query MTOP API with paging. Besides the API name, version
 * and two flags (both true here, unlike in the price request), it carries filterPayed and the page
 * position. A fresh instance asks for page 1 with 20 entries and with filterPayed false.
 */
package com.milavan.commonlibrary.net.mtop.sendrecord;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class  MtopMilavanStationGetSendReocrdRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.station.stationsend.queryStationSendOrders";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private boolean filterPayed = false;
    /**
     * Page numbering starts at 1 here. The setters accept any int, including 0 or negative values,
     * without checking.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    public boolean isFilterPayed() {
        return filterPayed;
    }

    public void setFilterPayed(boolean filterPayed) {
        this.filterPayed = filterPayed;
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
}

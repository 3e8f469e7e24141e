/*
 * Describes the paged query for a station's send orders: the API name, version, request flags, a
 * filterPayed switch and page position. StationSentRecordBusiness sets all three query fields on
 * each call before it sends the request.
 */
package com.milavan.commonsharelibrary.net.mtop.sendrecord;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationGetSendReocrdRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.station.stationsend.queryStationSendOrders";

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    private String VERSION = "1.0";

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Both NEED_ECODE and NEED_SESSION default to true, unlike the send-price request.
     */
    private boolean NEED_ECODE = true;

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    private boolean NEED_SESSION = true;

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * filterPayed starts at false, so only a caller that sets it changes the query.
     */
    private boolean filterPayed = false;

    public boolean isFilterPayed() {
        return this.filterPayed;
    }

    public void setFilterPayed(boolean filterPayed) {
       this.filterPayed = filterPayed;
    }

    /**
     * Page numbering in these defaults starts at 1. Page 1 with a page size of 20 asks for the
     * first 20 orders.
     */
    private int pageIndex = 1;

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
       this.pageIndex = pageIndex;
    }

    private int pageSize = 20;

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
       this.pageSize = pageSize;
    }



}

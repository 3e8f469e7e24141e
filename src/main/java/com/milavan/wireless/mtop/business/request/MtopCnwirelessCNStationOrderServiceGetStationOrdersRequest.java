/*
 * Carries one paged getStationOrders call, version 2.0, as a mutable IMTOPDataObject bean. Besides
 * the API name, version and flags, it holds orderType, pageSize and currentPage. All three are
 * primitive longs defaulting to 0, so a request built without setting them asks for order type 0,
 * page size 0 and page 0. The class does not advance the page, so a caller that reuses an instance
 * must call setCurrentPage itself for each page.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationOrderServiceGetStationOrdersRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationOrderService.getStationOrders";

    private String VERSION = "2.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Defaults to 0 like the paging fields. Any meaning of particular values is left to the
     * receiving API.
     */
    private long orderType = 0L;

    private long pageSize = 0L;

    /**
     * Not bounds-checked, so negative or very large page numbers pass through unchanged.
     */
    private long currentPage = 0L;

    /**
     * An explicit no-argument constructor; all state comes from the field initializers above.
     */
    public MtopCnwirelessCNStationOrderServiceGetStationOrdersRequest() {
    }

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

    public long getOrderType() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.orderType;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public long getPageSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getCurrentPage() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }
}

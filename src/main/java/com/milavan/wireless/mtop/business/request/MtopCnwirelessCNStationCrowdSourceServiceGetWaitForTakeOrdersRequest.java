/*
 * Carries one page request to the getWaitForTakeOrders API, version 2.0, as a mutable
 * IMTOPDataObject bean. Besides the API name, version and flags, it holds endId, pageSize and
 * endFee. All three are primitives with zero defaults, so a request whose setters were never
 * called still sends zeros for them.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getWaitForTakeOrders";

    private String VERSION = "2.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Starts at 0 and is not reset by this class, so reusing one instance for another page needs
     * an explicit setEndId.
     */
    private long endId = 0L;

    private long pageSize = 0L;

    /**
     * A double fee value. Like endId, it stays 0.0 unless setEndFee is called.
     */
    private double endFee = 0.0D;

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

    public long getEndId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.endId;
    }

    public void setEndId(long endId) {
        this.endId = endId;
    }

    public long getPageSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public double getEndFee() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.endFee;
    }

    public void setEndFee(double endFee) {
        this.endFee = endFee;
    }

}

/*
 * Holds the inputs for a single remote call: a numeric status, an order code, a boolean flag, a
 * station id and a reason string, plus the API name, version and two flags. All methods only store
 * or return fields, so the caller must set each value it needs before passing the object on.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.cancelProxyOrder";
    /**
     * Version 2.0 by default, as in getMyTasks and the detail request, while the other requests
     * here start at 1.0.
     */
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
     * Primitive long, so it reads 0 until set and cannot signal absence.
     */
    private long status = 0;

    public long getStatus() {
        return this.status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    private String proxyOrderCode = null;

    public String getProxyOrderCode() {
        return this.proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }

    /**
     * Because the field already starts with "is", the accessor pair is isIsPicked and setIsPicked,
     * which under JavaBeans naming gives a property named isPicked; it reads false until set.
     */
    private boolean isPicked = false;

    public boolean isIsPicked() {
        return this.isPicked;
    }

    public void setIsPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }

    /**
     * A primitive long defaulting to 0, unlike the boxed Long stationId in the confirm and rating
     * requests, so it can never be null.
     */
    private long stationId = 0;

    public long getStationId() {
        return this.stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    private String cancelReason = null;

    public String getCancelReason() {
        return this.cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }


}

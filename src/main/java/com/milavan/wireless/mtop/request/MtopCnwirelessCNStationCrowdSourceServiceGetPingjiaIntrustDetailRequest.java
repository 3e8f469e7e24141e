/*
 * Holds an order code, a JSON parameter string and a numeric station id, with the API name,
 * version and two flags, for one remote call. All methods only store or return fields, so the
 * caller builds the JSON text itself before setting it.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getPingjiaIntrustDetail";
    /**
     * Version 2.0 by default, while the matching recent-info requests start at 1.0.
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

    private String proxyOrderCode = null;

    public String getProxyOrderCode() {
        return this.proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }

    /**
     * An opaque String that this class never parses or checks, so malformed JSON goes through
     * unchanged.
     */
    private String jsonBizParams = null;

    public String getJsonBizParams() {
        return this.jsonBizParams;
    }

    public void setJsonBizParams(String jsonBizParams) {
        this.jsonBizParams = jsonBizParams;
    }

    /**
     * A primitive long defaulting to 0, unlike the boxed Long in the recent-info requests, so an
     * unset id reads as 0 instead of null.
     */
    private long stationId = 0;

    public long getStationId() {
        return this.stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }


}

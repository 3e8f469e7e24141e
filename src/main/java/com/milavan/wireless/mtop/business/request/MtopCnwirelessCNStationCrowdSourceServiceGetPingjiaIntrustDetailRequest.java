/*
 * Carries the inputs of one getPingjiaIntrustDetail call as a mutable IMTOPDataObject bean. It
 * holds the API name, version and ecode and session flags, plus the order code, a JSON parameter
 * string and a station id. Each getter returns its field as stored, and each setter overwrites it
 * with no checks.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查看评价详情
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getPingjiaIntrustDetail";

    /**
     * Defaults to 2.0, where most sibling requests in this package use 1.0.
     */
    private String VERSION = "2.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String proxyOrderCode = null;

    /**
     * An opaque string: nothing in this class builds, parses or checks the JSON it is meant to
     * hold.
     */
    private String jsonBizParams = null;

    /**
     * Primitive long, unlike the boxed stationId of several sibling requests. An unset value
     * therefore reads as 0 and cannot be told apart from a station id of 0.
     */
    private long stationId = 0L;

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

    public String getProxyOrderCode() {
        return this.proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }

    public String getJsonBizParams() {
        return this.jsonBizParams;
    }

    public void setJsonBizParams(String jsonBizParams) {
        this.jsonBizParams = jsonBizParams;
    }

    public long getStationId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }
}

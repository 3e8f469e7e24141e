/*
 * Carries the inputs of one pickProxyOrderPackage call as a mutable IMTOPDataObject bean. It holds
 * the API name, version and flags, a nullable order code and a primitive station id. The setters
 * store values unchecked, so a missing order code is sent as null.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.pickProxyOrderPackage";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String proxyOrderCode = null;

    /**
     * Primitive long with a 0 default, so "not set" and "station 0" look the same to the receiver.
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

    public long getStationId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }
}

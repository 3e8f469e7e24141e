/*
 * Carries the inputs of one getPingjiaIntrustRecentInfoAndPingjiaConstants call as a mutable
 * IMTOPDataObject bean. It has the same shape as the client-side variant of this request: API
 * name, version, ecode and session flags, then proxyOrderCode and a nullable stationId. No setter
 * checks its value.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getPingjiaIntrustRecentInfoAndPingjiaConstants";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String proxyOrderCode = null;
    /**
     * Left null until set, so a caller can leave the station unset without it turning into 0.
     */
    private Long stationId = null;


    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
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

    public String getProxyOrderCode() {
        return this.proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }
}

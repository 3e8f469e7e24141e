/*
 * Holds the arguments of one remote call: an order code, tag and score strings, and a station id,
 * with the API name, version and two flags. It is a passive bean with no checks, so it carries
 * whatever the caller last set. Its fields match the IntrustToClient request exactly, and only the
 * API name string differs.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.addPingjiaFromClientToIntrust";
    private String VERSION = "1.0";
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

    private String pingjiaTags = null;

    public String getPingjiaTags() {
        return this.pingjiaTags;
    }

    public void setPingjiaTags(String pingjiaTags) {
        this.pingjiaTags = pingjiaTags;
    }

    /**
     * The score is kept as a String, so nothing here limits it to a number or a range.
     */
    private String pingjiaScore = null;

    public String getPingjiaScore() {
        return this.pingjiaScore;
    }

    public void setPingjiaScore(String pingjiaScore) {
        this.pingjiaScore = pingjiaScore;
    }

    /**
     * Boxed Long, so it is null until set, and unboxing getStationId() into a long before that
     * throws a NullPointerException.
     */
    private Long stationId;

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }


}

/*
 * Carries the inputs of one call to the getPingjiaClientRecentInfoAndPingjiaConstants API as a
 * plain mutable bean, typed as the mtop SDK's IMTOPDataObject. The four upper-case fields give the
 * API name and version, and flag whether the call needs an ecode and a session. proxyOrderCode and
 * stationId are the call's own inputs. The setters do no checks, so callers must fill the inputs
 * before the object is sent.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取评价信息，包含评价客户信息和评价相关常量
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getPingjiaClientRecentInfoAndPingjiaConstants";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String proxyOrderCode = null;
    /**
     * Boxed Long, so a station that was never set stays null instead of reading as 0.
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

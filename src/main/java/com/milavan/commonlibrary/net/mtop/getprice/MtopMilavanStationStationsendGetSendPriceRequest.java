/*
 * Describes one call to the send-price MTOP API. Instance fields hold the API name, version "1.0"
 * and two flags, each with a getter and setter, next to the business parameters areaCode and
 * stationId. Because these are instance fields, a setter changes only that request object.
 */
package com.milavan.commonlibrary.net.mtop.getprice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendGetSendPriceRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.station.stationsend.getSendPrice";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * areaCode starts null and stationId starts at 0 until they are set. Neither setter checks its
     * argument.
     */
    private String  areaCode = null;
    private long stationId =0l;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }
}

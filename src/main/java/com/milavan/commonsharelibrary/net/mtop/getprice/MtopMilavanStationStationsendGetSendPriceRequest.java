/*
 * Carries the send-price query for a station and an area code, together with the API name, version
 * and the two request flags that mtop reads. SentPackageBusiness.getSendPrice sets stationId and
 * areaCode and then sends the request.
 */
package com.milavan.commonsharelibrary.net.mtop.getprice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendGetSendPriceRequest implements IMTOPDataObject {

    /**
     * The API name and version are defaults held in fields with setters, so a caller can point one
     * instance at another API or version.
     */
    private String API_NAME = "mtop.milavan.station.stationsend.getSendPrice";

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    private String VERSION = "1.0";

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Both NEED_ECODE and NEED_SESSION default to false here. The send-order request and the
     * send-record request set both to true.
     */
    private boolean NEED_ECODE = false;

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    private boolean NEED_SESSION = false;

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * areaCode stays null unless it is set. stationId defaults to 0 until getSendPrice passes in a
     * value.
     */
    private String areaCode = null;

    public String getAreaCode() {
        return this.areaCode;
    }

    public void setAreaCode(String areaCode) {
       this.areaCode = areaCode;
    }


    private long stationId = 0;

    public long getStationId() {
        return this.stationId;
    }

    public void setStationId(long stationId) {
       this.stationId = stationId;
    }



}

/*
 * Request data object for the MTOP pick-station call. It holds the API name, the version "1.0" and
 * two flags, NEED_ECODE and NEED_SESSION, both false by default. Each value has a getter and a
 * setter, so it can be changed per request.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetPickStationIDRequest implements IMTOPDataObject {

    /**
     * Remote method name sent with the call. Changing it through setAPI_NAME points the request at
     * a different API.
     */
    private String API_NAME = "mtop.cnwireless.CNStationTakeNumberService.getPickStationID";
    //接口版本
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
}

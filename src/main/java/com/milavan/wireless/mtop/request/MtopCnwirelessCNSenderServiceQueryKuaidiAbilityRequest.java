/*
 * Holds an address string and a numeric area id, plus the API name, version and two flags, for a
 * single remote call; every method only stores or returns a field, with no checks.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryKuaidiAbility";
    private String VERSION = "1.0";
    /**
     * False by default, as in the two partner queries; each other request in this package starts
     * with true.
     */
    private boolean NEED_ECODE = false;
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

    private String address = null;

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A primitive long, so it reads 0 until set and an unset id cannot be told apart from an
     * explicit 0.
     */
    private long areaId = 0;

    public long getAreaId() {
        return this.areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }


}

/*
 * Holds a start and an end area id with the API name, version and two flags for one remote call,
 * as a bare getter and setter bean with no checks or derived values.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryKuaidiPartnersByApp";
    private String VERSION = "1.0";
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

    /**
     * Primitive long defaulting to 0, as is startAreaId below, so an unset id is indistinguishable
     * from 0; the partner info request adds a company code to these same two ids.
     */
    private long endAreaId = 0;

    public long getEndAreaId() {
        return this.endAreaId;
    }

    public void setEndAreaId(long endAreaId) {
        this.endAreaId = endAreaId;
    }

    private long startAreaId = 0;

    public long getStartAreaId() {
        return this.startAreaId;
    }

    public void setStartAreaId(long startAreaId) {
        this.startAreaId = startAreaId;
    }


}

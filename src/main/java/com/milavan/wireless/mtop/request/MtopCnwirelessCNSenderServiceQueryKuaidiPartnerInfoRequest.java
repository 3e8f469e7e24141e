/*
 * Holds the inputs of one remote query: a start and an end area id and a company code, alongside
 * the API name, version and two flags. The fields are only stored and returned, and callers fill
 * them through the setters before the object is used.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNSenderService.queryKuaidiPartnerInfo";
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
     * Both area ids are primitive longs that default to 0, so a forgotten setter leaves 0 rather
     * than an empty value.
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

    /**
     * Null until set; the partners-by-app request takes the same two area ids but has no such
     * field.
     */
    private String companyCode = null;

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }


}

/*
 * Holds the parameters of an MTOP call whose API name field points at the benefit-draw API rather
 * than a coupon-add name, together with the version and the encode and session flags. The four
 * request fields have no initializers, so activityCode, asac and requestId start null and pid
 * starts 0 until their setters run.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAlimamaInsaTradeCouponAddRequest implements IMTOPDataObject {

    /**
     * API name
     */
    private String API_NAME = "mtop.alimama.insa.benefit.draw";
    /**
     * Version.
     */
    private String VERSION = "1.0";
    /**
     * Need encode or not.
     */
    private boolean NEED_ECODE = true;
    /**
     *  Need auth or not.
     */
    private boolean NEED_SESSION = true;

    private String activityCode;

    private long pid;

    private String asac;

    private String requestId;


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

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public long getPid() {
        return pid;
    }

    /**
     * Unlike the text pid in the cart-add and workflow requests, pid here is a long, so a caller
     * holding the id as a string must parse it first.
     */
    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getAsac() {
        return asac;
    }

    public void setAsac(String asac) {
        this.asac = asac;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}

/*
 * Carries every input for republishing a crowd-source order through reCreateProxyOrder, as a
 * mutable IMTOPDataObject bean. Next to the usual API name, version and flags, it holds the
 * recipient's name, mobile and address, a fee, two order codes, free-text remarks and a station
 * id. None of the setters validate or trim, so a caller must supply every value the server
 * expects. Each field left unset stays null, or 0.0 for fee.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 接口名:mtop.cnwireless.CNStationCrowdSourceService.reCreateProxyOrder 重新发布众包订单
 */
public class MtopCnwirelessCNStationCrowdSourceServiceReCreateProxyOrderRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.reCreateProxyOrder";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * This field and the other string inputs start as null. Unset strings therefore reach the
     * request as null, not as empty text.
     */
    private String name = null;
    private String mobile = null;
    private String address = null;
    /**
     * A double, so a fee such as 0.1 is kept as its nearest binary value; no rounding or range
     * check is applied here.
     */
    private double fee = 0.0D;
    private String staOrderCode = null;
    private String proxyOrderCode = null;
    private String additionalRemarks = null;
    /**
     * The only boxed numeric input here, so it can stay null while fee cannot.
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

    public double getFee() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getAdditionalRemarks() {
        return this.additionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        this.additionalRemarks = additionalRemarks;
    }

    public String getProxyOrderCode() {
        return this.proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStaOrderCode() {
        return this.staOrderCode;
    }

    public void setStaOrderCode(String staOrderCode) {
        this.staOrderCode = staOrderCode;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

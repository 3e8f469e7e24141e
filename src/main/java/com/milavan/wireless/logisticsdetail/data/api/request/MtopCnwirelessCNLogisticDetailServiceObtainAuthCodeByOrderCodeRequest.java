/*
 * Describes the request for the sign-for photo and video auth code of a logistics order: a fixed
 * API name, version 2.0 with NEED_ECODE and NEED_SESSION both true, and mailNo and orderCode as
 * parameters. Every field is private and has a getter and a setter, so the metadata can be changed
 * on any single instance.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取物流签收拍照视频授权码api
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest implements IMTOPDataObject {
    /**
     * These metadata values are instance fields, not constants, so a setter call changes them only
     * for this one request object.
     */
    private String API_NAME  = "mtop.cnwireless.CNLogisticDetailService.obtainAuthCodeByOrderCode";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Both parameters start as null and stay null unless their setters are called.
     */
    private String mailNo = null;
    private String orderCode = null;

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

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}

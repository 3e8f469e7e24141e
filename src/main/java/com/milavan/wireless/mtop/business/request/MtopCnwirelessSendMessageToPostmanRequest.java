/*
 * Holds the parameters for one sendmessagetopostman call as a mutable bean. The API name, version
 * and two flags start with fixed defaults, and the caller sets the waybill number, carrier code,
 * courier mobile and message type. Every field has a plain getter and setter with no checks, so
 * null or empty strings pass through unchanged.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessSendMessageToPostmanRequest implements IMTOPDataObject {

    /**
     * The API name and version are instance fields with setters rather than constants, so one
     * instance can be pointed at another API or version without affecting other instances.
     */
    private String API_NAME = "mtop.cnwireless.cnusermessageservice.sendmessagetopostman";
    private String VERSION = "1.0";
    /**
     * Both flags start true for this request, and each can be flipped per instance through its
     * setter.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * 运单号
     */
    private String mailNo;
    /**
     * 物流商码
     */
    private String cpCode;
    /**
     * 派送员手机号
     */
    private String postmanMobile;
    /**
     * 发送的消息类型
     */
    private int msgType;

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

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getPostmanMobile() {
        return postmanMobile;
    }

    public void setPostmanMobile(String postmanMobile) {
        this.postmanMobile = postmanMobile;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * msgType is a primitive int, so an instance whose setter is never called carries 0 rather
     * than null, and an explicit 0 looks the same.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}

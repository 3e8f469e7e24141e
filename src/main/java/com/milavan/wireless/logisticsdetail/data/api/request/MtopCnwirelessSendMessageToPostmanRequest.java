/*
 * Request that sends a reminder message to the courier of a waybill, API version 1.0 with
 * NEED_ECODE and NEED_SESSION both true. Callers fill mailNo, cpCode, postmanMobile and msgType
 * through the setters, and the matching response reports the outcome as a boolean result.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessSendMessageToPostmanRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.cnusermessageservice.sendmessagetopostman";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * The three String parameters start as null.
     */
    private String mailNo;//"运单号"
    private String cpCode;//物流公司编码
    private String postmanMobile;//快递员电话" 从快递员详细信息中获取
    /**
     * msgType is a primitive int, so it holds 0 until setMsgType is called; the codes listed
     * beside it begin at 1.
     */
    private int msgType;//提醒消息 类型 ；1催单2到付款逾期销单3揽件逾期退回4通知取件5咨询快递9投诉配送员 默认如此请填1

	public String getAPI_NAME()
    {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME)
    {
        this.API_NAME = API_NAME;
    }

    public String getVERSION()
    {
        return VERSION;
    }

    public void setVERSION(String VERSION)
    {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE()
    {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE)
    {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION()
    {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION)
    {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

	/**
	 * @return the cpCode
	 */
	public String getCpCode() {
		return cpCode;
	}

	/**
	 * @param cpCode the cpCode to set
	 */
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
     * Accepts any int; this setter makes no check against the listed codes.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}

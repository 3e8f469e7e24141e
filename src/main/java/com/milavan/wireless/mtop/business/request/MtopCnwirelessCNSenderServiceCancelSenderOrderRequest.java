/*
 * Request data object for cancelSenderOrder. It holds four string parameters (senderType, userId,
 * senderOrderCode and userType) plus the API name, version and flags. The fields are independent,
 * and no member checks that they agree with one another. The caller fills them in before passing
 * the object on.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 普通发货单取消
 */
public class MtopCnwirelessCNSenderServiceCancelSenderOrderRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.cancelSenderOrder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	/**
	 * All four parameters start as null and their setters take null as well. A getter therefore
	 * returns null for any parameter the caller never set.
	 */
	private String senderType = null;
	/**
	 * userId is kept as a String in this request. Other requests here store userId as a long, so
	 * callers converting between them must handle the type.
	 */
	private String userId = null;
	private String senderOrderCode = null;
	private String userType = null;
	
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
	public String getSenderType() {
		return senderType;
	}
	public void setSenderType(String senderType) {
		this.senderType = senderType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSenderOrderCode() {
		return senderOrderCode;
	}
	public void setSenderOrderCode(String senderOrderCode) {
		this.senderOrderCode = senderOrderCode;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
}

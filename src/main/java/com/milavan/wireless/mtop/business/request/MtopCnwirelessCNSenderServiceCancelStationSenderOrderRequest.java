package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data object for cancelStationSenderOrder. It carries userId, senderOrderCode and
 * userType with the usual API name, version and flags. Compared with the cancelSenderOrder request
 * it has no senderType field, so the two are not interchangeable.
 */
public class MtopCnwirelessCNSenderServiceCancelStationSenderOrderRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.cancelStationSenderOrder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	/**
	 * Each parameter defaults to null. The setters store values as given, with no trimming or
	 * checks.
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

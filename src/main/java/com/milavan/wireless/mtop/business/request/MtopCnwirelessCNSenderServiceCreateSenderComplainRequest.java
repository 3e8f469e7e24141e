/*
 * Request data object for createSenderComplain. It carries the complaint text and type
 * (plainContent and plainType) and identifies the order through senderType and senderOrderCode.
 * The API name, version and two flags sit alongside these. NEED_ECODE defaults to true.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceCreateSenderComplainRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.createSenderComplain";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	/**
	 * All four parameters default to null. The setters accept any string, so an empty or null
	 * complaint text is not rejected here.
	 */
	private String plainContent = null;
	private String plainType = null;
	/**
	 * senderType and senderOrderCode use the same names as in the cancelSenderOrder request. A
	 * caller can copy the two values across from one request to the other.
	 */
	private String senderType = null;
	private String senderOrderCode = null;
	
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
	public String getPlainContent() {
		return plainContent;
	}
	public void setPlainContent(String plainContent) {
		this.plainContent = plainContent;
	}
	public String getPlainType() {
		return plainType;
	}
	public void setPlainType(String plainType) {
		this.plainType = plainType;
	}
	public String getSenderType() {
		return senderType;
	}
	public void setSenderType(String senderType) {
		this.senderType = senderType;
	}
	public String getSenderOrderCode() {
		return senderOrderCode;
	}
	public void setSenderOrderCode(String senderOrderCode) {
		this.senderOrderCode = senderOrderCode;
	}
	
}

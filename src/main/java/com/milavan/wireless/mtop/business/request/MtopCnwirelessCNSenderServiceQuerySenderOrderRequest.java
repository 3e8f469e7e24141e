/*
 * Carries four string inputs for mtop.cnwireless.CNSenderService.querySenderOrder at version 1.0:
 * sender type, user id, sender order code and user type. NEED_ECODE is false and NEED_SESSION is
 * true. Every field is a String that starts as null, and the getters return the stored reference
 * without the dex2jar0 call that the numeric getters in sibling requests make.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQuerySenderOrderRequest implements IMTOPDataObject {
	public MtopCnwirelessCNSenderServiceQuerySenderOrderRequest(){}

	private String API_NAME = "mtop.cnwireless.CNSenderService.querySenderOrder";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	private String senderType = null;

	/**
	 * userId is a String here, not a numeric id, so any text, including null or an empty value, is
	 * stored as passed.
	 */
	private String userId = null;

	private String senderOrderCode = null;

	private String userType = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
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

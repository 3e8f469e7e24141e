/*
 * Holds the parameters for the user-address sync call and implements mtopsdk's IMTOPDataObject. It
 * presets the API name and version "1.0". Unlike the other request classes here, both NEED_ECODE
 * and NEED_SESSION are false. The getters and setters store and return values unchanged.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.cnwireless.CNAddressService.synUserAddressInfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * This is a single String, not a collection. Any list has to be packed into it by the caller,
	 * and it stays null if never set.
	 */
	private java.lang.String userAddressList = null;
	private java.lang.String userId = null;

	public MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest() {

	}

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

	public java.lang.String getUserAddressList() {
		return this.userAddressList;
	}

	public java.lang.String getUserId() {
		return this.userId;
	}

	public void setUserAddressList(java.lang.String userAddressList) {
		this.userAddressList = userAddressList;
	}

	public void setUserId(java.lang.String userId) {
		this.userId = userId;
	}

}

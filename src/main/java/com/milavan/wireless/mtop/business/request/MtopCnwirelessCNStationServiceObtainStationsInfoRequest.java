/*
 * Holds the parameters for the mtop obtainStationsInfo call: a list of station ids passed as one
 * String, the API name, version 1.0, identity checks off and a login session on. Each field is a
 * plain getter and setter pair with no checks, so the object only carries data.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationServiceObtainStationsInfoRequest implements
		IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationService.obtainStationsInfo";
	
	/**
	 * mtop api version
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要用户身份验证
	 * (true|false)
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要用户登录
	 * (true|false)
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * Kept as one String. Nothing here builds, parses or checks it, so the caller must pass the
	 * ids already encoded, and the field stays null until it is set.
	 */
	private String jsonStationIds = null;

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

	public String getJsonStationIds() {
		return jsonStationIds;
	}

	/**
	 * Stores the reference as given, including null or an empty string.
	 */
	public void setJsonStationIds(String jsonStationIds) {
		this.jsonStationIds = jsonStationIds;
	}
	
}

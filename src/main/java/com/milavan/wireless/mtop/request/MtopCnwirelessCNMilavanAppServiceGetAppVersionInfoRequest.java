/*
 * Holds only the four preset header fields for the app version query: the API name, version "1.0",
 * NEED_ECODE false and NEED_SESSION true. Each header field has a getter and a setter.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNMilavanAppService.getAppVersionInfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;



	/**
	 * There are no parameter fields, so a fresh instance is complete as constructed.
	 */
	public MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoRequest(){}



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

}

/*
 * Request data object for a sign-in status query, with the API name, version and two true flags
 * plus one boolean, isQueryWarnCreditValue, which defaults to false; all five have plain getters
 * and setters.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuerySignInStatusRequest implements IMTOPDataObject
{
	
	private String API_NAME = "mtop.com.milavan.cnactivitycenter.dailysignin.querysigninstatus";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true ;
	
	private boolean isQueryWarnCreditValue = false;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * The parameters share the field names, so "this." is what makes the assignment reach the
	 * field.
	 */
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

	/**
	 * The accessor names are built from the field name as it stands, giving
	 * isIsQueryWarnCreditValue and setIsQueryWarnCreditValue.
	 */
	public boolean isIsQueryWarnCreditValue() {
		return isQueryWarnCreditValue;
	}

	public void setIsQueryWarnCreditValue(boolean isQueryWarnCreditValue) {
		this.isQueryWarnCreditValue = isQueryWarnCreditValue;
	}
	
}

/*
 * Describes the self-mobile registration query MTOP API only through its name, version, encode and
 * session fields, and carries no other request parameters.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserRegisterSelfmobileQueryRequest implements IMTOPDataObject{
	/**
	 * API name.
	 */
	private String API_NAME = "mtop.milavan.guoguouser.register.selfmobile.query";
	/**
	 * Api version. 
	 */
	private String VERSION = "1.0";
	/**
	 * Need encode or not.
	 */
	private boolean NEED_ECODE = true;
	/**
	 * Need Session or not.
	 */
	private boolean NEED_SESSION = true;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	/**
	 * The parameter differs from the field only in case, and Java names are case-sensitive, so the
	 * unqualified assignment writes the field rather than the parameter.
	 */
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
	
}

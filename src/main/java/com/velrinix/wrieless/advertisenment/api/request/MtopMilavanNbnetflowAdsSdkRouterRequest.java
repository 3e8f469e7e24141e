/*
 * Holds the request data for the mtop.milavan.nbnetflow.ads.sdk.router call, version 1.0, with
 * ecode off and session on. It carries no payload fields, only the API name, version and two
 * flags, each with a getter and setter.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.nbnetflow.ads.sdk.router
 */
public class MtopMilavanNbnetflowAdsSdkRouterRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.nbnetflow.ads.sdk.router";
	
	/**
	 * api 版本
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;

	/**
	 * With no payload, the four fields below are the whole of this request's state, and changing
	 * any of them changes only which API, version or flags it reports.
	 */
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

}

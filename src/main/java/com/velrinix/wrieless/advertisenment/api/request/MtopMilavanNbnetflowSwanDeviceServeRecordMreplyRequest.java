/*
 * Holds the request data for the mtop.milavan.nbnetflow.swan.device.serve.record.mreply call,
 * version 1.0. It is the only request bean here whose NEED_SESSION starts as false; ecode is also
 * off. Its single payload field is the string serveRecordArgs, and every field has a plain getter
 * and setter with no validation.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.nbnetflow.swan.device.serve.record.mreply
 */
public class MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.nbnetflow.swan.device.serve.record.mreply";
	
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
	private boolean NEED_SESSION = false;
	
	/**
	 * serveRecordArgs starts as null and is a single String, so any set of records must be encoded
	 * into this one value by the caller before setting it.
	 */
	private String serveRecordArgs = null;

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

	public String getServeRecordArgs() {
		return serveRecordArgs;
	}

	public void setServeRecordArgs(String serveRecordArgs) {
		this.serveRecordArgs = serveRecordArgs;
	}
}

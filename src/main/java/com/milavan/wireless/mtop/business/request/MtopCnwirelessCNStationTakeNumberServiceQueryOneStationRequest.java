/*
 * Holds the parameters for the mtop queryOneStation call: one long named major, plus the API name,
 * version 1.0 and both flags set to true. Nothing here limits major's range or checks it before it
 * is read.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationTakeNumberServiceQueryOneStationRequest implements
		IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationTakeNumberService.queryOneStation";
	
	/**
	 * mtop api version
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要用户身份验证
	 * (true|false)
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要用户登录
	 * (true|false)
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * Stays 0 until setMajor is called, and as a primitive long it can never be null.
	 */
	private long major = 0;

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

	/**
	 * Makes a call whose result is discarded, then returns the stored value.
	 */
	public long getMajor() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return major;
	}

	public void setMajor(long major) {
		this.major = major;
	}
	
}

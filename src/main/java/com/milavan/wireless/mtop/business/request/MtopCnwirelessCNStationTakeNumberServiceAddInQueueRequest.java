/*
 * Holds the parameters for the mtop addInQueue call: the API name, version 1.0, identity-check and
 * login flags both set to true, and a station id read and written through a getter and setter
 * pair. None of the setters checks its input.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationTakeNumberServiceAddInQueueRequest
		implements IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationTakeNumberService.addInQueue";
	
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
	
	private long queueActionType = 0;
	
	/**
	 * Stays 0 until setStationId is called, and as a long it cannot be null.
	 */
	private long stationId = 0;
	
	private String takeNumber = null;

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
	 * Makes a call whose result is unused, then returns the stored station id.
	 */
	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}

	public void setStationId(long stationId) {
		this.stationId = stationId;
	}
	
}

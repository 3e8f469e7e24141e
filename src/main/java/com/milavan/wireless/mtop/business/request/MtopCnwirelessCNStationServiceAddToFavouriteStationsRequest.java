/*
 * Holds the parameters for the mtop call named in API_NAME at version 1.0: one numeric station id,
 * plus a flag that turns identity checks off and a flag that requires a login session. Each field
 * has a default and a plain getter and setter, so no order of calls is required and no input is
 * checked.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationServiceAddToFavouriteStationsRequest implements
		IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationService.addToFavouriteStations";
	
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
	 * Stays 0 if setStationId is never called, and as a primitive long it can never be null.
	 */
	private long stationId = 0;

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
	 * Makes a call whose result is not used, then returns the stored station id.
	 */
	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}

	/**
	 * Any long is accepted, including 0 or a negative value.
	 */
	public void setStationId(long stationId) {
		this.stationId = stationId;
	}
	
}

/*
 * Holds the parameters for version 1.1 of the same queryStationById API that the 1.0 request class
 * names, and adds a longitude and latitude to the station id. Only the VERSION string and the two
 * coordinate fields differ from the 1.0 class. The flags match it: identity checks off, login
 * session on.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationServiceQueryStationByIdV2Request implements
		IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationService.queryStationById";
	
	/**
	 * mtop api version
	 */
	private String VERSION = "1.1";
	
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
	 * Defaults to 0 until setStationId is called.
	 */
	private long stationId = 0;
	
	/**
	 * Longitude and latitude both default to 0. Because doubles cannot be null, an unset position
	 * reads as the point 0,0 instead of being absent.
	 */
	private double longitude = 0;
	
	private double latitude = 0;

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

	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}

	public void setStationId(long stationId) {
		this.stationId = stationId;
	}

	/**
	 * Like getStationId, this makes a call whose result is discarded before returning the stored
	 * field.
	 */
	public double getLongitude() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return longitude;
	}

	/**
	 * No range check is made, so values outside -180..180 are kept as given.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return latitude;
	}

	/**
	 * No range check is made, so values outside -90..90 are kept as given.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
}

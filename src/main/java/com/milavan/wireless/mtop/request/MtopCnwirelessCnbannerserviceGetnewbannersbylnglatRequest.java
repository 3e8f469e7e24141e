/*
 * Request holder for an MTOP call in which every field is private and reached only through its
 * getter and setter. The API name, version and flags start with fixed values, but their setters
 * let a caller replace them on one instance. The parameters are an app version, type and key, and
 * a coordinate pair.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCnbannerserviceGetnewbannersbylnglatRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.cnwireless.cnbannerservice.getnewbannersbylnglat";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * This replaces the API name for this instance only. Other instances keep the value set in the
	 * field initializer.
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

	private long appVersion = 0;

	public long getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(long appVersion) {
		this.appVersion = appVersion;
	}

	private String appType = null;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * Coordinates here are doubles, unlike the string coordinates in the address requests. An
	 * unset pair is therefore 0.0, 0.0, not null.
	 */
	private double latitude = 0;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	private String appKey = null;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	private double longitude = 0;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}

/*
 * Holds the parameters for the station-banner call and implements mtopsdk's IMTOPDataObject. It
 * presets the API name, version "1.0", NEED_ECODE false and NEED_SESSION true. It adds two
 * parameters, each with a getter and setter that store values as given.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetStationBannersRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.cnwireless.CNStationBannerService.getBanners";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * appVersion is a long that defaults to 0, while appKey is a String that defaults to null.
	 * Neither is validated, so a negative version or an empty key is kept as is.
	 */
	private long appVersion = 0l;
	private java.lang.String appKey = null;

	public MtopCnwirelessCNBannerServiceGetStationBannersRequest() {

	}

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

	public long getAppVersion() {
		return this.appVersion;
	}

	public java.lang.String getAppKey() {
		return this.appKey;
	}

	public void setAppVersion(long appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppKey(java.lang.String appKey) {
		this.appKey = appKey;
	}

}

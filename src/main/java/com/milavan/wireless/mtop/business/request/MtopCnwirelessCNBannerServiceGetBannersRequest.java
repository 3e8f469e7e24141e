/*
 * Request object for fetching banners without a position; it needs a session and carries only the
 * app version and app key along with the fixed API name, version and flags.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetBannersRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.cnwireless.CNBannerService.getBanners";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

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

	/*
     *app版本号
     */
	private long appVersion = 0l;

	/**
	 * Same fields and defaults as the position-based banner request, minus the coordinates:
	 * appVersion is 0 and appKey is null until set.
	 */
	public long getAppVersion() {
		return this.appVersion;
	}

	public void setAppVersion(long appVersion) {
		this.appVersion = appVersion;
	}

	/*
     *appkey
     */
	private String appKey = null;

	public String getAppKey() {
		return this.appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}

/*
 * Holds the parameters of the user package-count query MTOP API: the API name, the version, the
 * encode and session flags, and one appName value. Each field is private with a getter and setter,
 * and appName starts null until it is set.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询用户包裹数
 */
public class MtopMilavanLpcPackageserviceUserPackageCountQueryRequest implements IMTOPDataObject {
	/**
	 * API name.
	 */
	private String API_NAME = "mtop.milavan.lpc.packageservice.user.package.count.query";
	/**
	 * Version.
	 */
	private String VERSION = "1.0";
	/**
	 * Need encode or not.
	 */
	private boolean NEED_ECODE = true;
	/**
	 * Need auth or not.
	 */
	private boolean NEED_SESSION = true;

	/**
	 * 应用ID
	 */
	private String appName = null;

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
	public String getAppName() {
		return appName;
	}
	/**
	 * The app name is stored as given with no check, so null or any string stays in the request
	 * object.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}


}

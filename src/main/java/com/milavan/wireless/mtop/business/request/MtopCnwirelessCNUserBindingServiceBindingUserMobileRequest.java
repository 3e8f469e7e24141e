/*
 * Holds the parameters for the mtop bindingUserMobile call: a mobile number and a check code, both
 * Strings, next to the API name, version 1.0 and both flags on. The two values are set separately,
 * and nothing here ties them together or checks either one.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNUserBindingServiceBindingUserMobileRequest
		implements IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNUserBindingService.bindingUserMobile";
	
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
	 * Both this and mobile default to null, so an instance whose two setters were not both called
	 * still holds a null.
	 */
	private String checkcode = null;
	
	private String mobile = null;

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

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * The number is stored as given, with no format or length check.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}

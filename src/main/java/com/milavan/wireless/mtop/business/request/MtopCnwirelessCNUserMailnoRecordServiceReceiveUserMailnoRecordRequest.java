/*
 * Holds the parameters for the mtop receiveUserMailnoRecord call: mailNo and cpCode Strings, plus
 * the API name, version 1.0, and identity-check and login flags both set to true. It takes the
 * same two keys as the delete request class but has no orderCode field, and its default version is
 * 1.0 rather than 3.4.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNUserMailnoRecordServiceReceiveUserMailnoRecordRequest
		implements IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNUserMailnoRecordService.receiveUserMailnoRecord";
	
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
	 * Both this and cpCode are null until their setters are called. Neither setter checks for
	 * empty text.
	 */
	private String mailNo = null;
	
	private String cpCode = null;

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

	public String getMailNo() {
		return mailNo;
	}

	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

	public String getCpCode() {
		return cpCode;
	}

	/**
	 * Stores the value as given, with no trimming or case change.
	 */
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
	
}

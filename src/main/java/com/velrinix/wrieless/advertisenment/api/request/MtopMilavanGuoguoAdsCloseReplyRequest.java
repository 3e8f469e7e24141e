/*
 * Holds the request data for the mtop.milavan.guoguo.ads.close.reply call, version 1.0, with ecode
 * off and session on. The payload is the strings extArgsMapper, utArgs and account, which start as
 * null, plus a numeric accountType. All eight fields are read and written through plain getters
 * and setters. No method checks or combines values, so the object simply carries whatever the
 * caller last set.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.guoguo.ads.close.reply
 */
public class MtopMilavanGuoguoAdsCloseReplyRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.guoguo.ads.close.reply";
	
	/**
	 * api 版本
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * ext map映射
	 */
	private String extArgsMapper = null;
	
	/**
	 * 上传的UT参数
	 */
	private String utArgs = null;
	
	/**
	 * 账号类型
	 */
	private long accountType = 0;
	
	/**
	 * 账号
	 */
	private String account = null;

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

	public String getExtArgsMapper() {
		return extArgsMapper;
	}

	public void setExtArgsMapper(String extArgsMapper) {
		this.extArgsMapper = extArgsMapper;
	}

	public String getUtArgs() {
		return utArgs;
	}

	public void setUtArgs(String utArgs) {
		this.utArgs = utArgs;
	}

	/**
	 * accountType is a primitive long defaulting to 0, so an unset type reads back as 0 and cannot
	 * be told apart from an explicit 0; the account string beside it starts as null instead.
	 */
	public long getAccountType() {
		return accountType;
	}

	public void setAccountType(long accountType) {
		this.accountType = accountType;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}

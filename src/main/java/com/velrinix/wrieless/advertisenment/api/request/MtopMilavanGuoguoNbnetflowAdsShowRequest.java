/*
 * Holds the request data for the mtop.milavan.guoguo.nbnetflow.ads.show call, version 1.1, with
 * ecode off and session on. The payload is the strings condition and appName, which start as null,
 * and the longs pit and account, which start at 0. Each field is a plain getter/setter pair with
 * no validation.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.guoguo.nbnetflow.ads.show
 */
public class MtopMilavanGuoguoNbnetflowAdsShowRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.guoguo.nbnetflow.ads.show";
	
	/**
	 * api 版本
	 */
	private String VERSION = "1.1";
	
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * 匹配条件
	 */
	private String condition = null;
	
	/**
	 * 应用名称
	 */
	private String appName = null;
	
	/**
	 * pit and account are primitive longs, so a value never set reads back as 0 and cannot be
	 * distinguished from an explicit setPit(0) or setAccount(0).
	 */
	private long pit = 0;
	
	private long account = 0;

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

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getPit() {
		return pit;
	}

	public void setPit(long pit) {
		this.pit = pit;
	}

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}
}

/*
 * Holds the request data for the mtop.milavan.guoguo.ads.expose.mreply call, version 1.1, with
 * ecode off and session on. Its payload is three strings, utArgsList, account and extArgsMapper,
 * all null until set. Each field is exposed through a getter and setter with no validation or
 * derived state, so the bean is filled by the caller and read back as is.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.guoguo.ads.expose.mreply
 */
public class MtopMilavanGuoguoAdsExposeMreplyRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.guoguo.ads.expose.mreply";
	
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
	 * ut args列表
	 */
	private String utArgsList = null;
	
	/**
	 * 用户账号
	 */
	private String account = null;

    /**
     * ext map映射
     */
    private String extArgsMapper=null;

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
	 * utArgsList is typed as a single String, not a collection, so a caller with several UT
	 * argument sets must encode them into this one string before setting it.
	 */
	public String getUtArgsList() {
		return utArgsList;
	}

	public void setUtArgsList(String utArgsList) {
		this.utArgsList = utArgsList;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

    public String getExtArgsMapper() {
        return extArgsMapper;
    }

    public void setExtArgsMapper(String extArgsMapper) {
        this.extArgsMapper = extArgsMapper;
    }
}

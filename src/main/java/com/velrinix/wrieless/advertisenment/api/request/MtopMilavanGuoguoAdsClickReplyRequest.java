/*
 * Holds the request data for the mtop.milavan.guoguo.ads.click.reply call as a plain mutable bean.
 * It starts with API version 1.2, ecode off and session on, and carries three string payload
 * fields (utArgs, account, extArgsMapper) that begin as null. Each field has a public getter and
 * setter. Callers fill the object in place, and nothing is checked or derived, so any value set,
 * null included, is read back unchanged.
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.guoguo.ads.click.reply
 */
public class MtopMilavanGuoguoAdsClickReplyRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.guoguo.ads.click.reply";
	
	/**
	 * api 版本
	 */
	private String VERSION = "1.2";
	
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE = false;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * 上传的UT参数
	 */
	private String utArgs = null;

    /**
     * 账号
     */
    private String account = null;

    /**
     * ext map映射
     */
    private String extArgsMapper=null;

    /**
     * API_NAME and VERSION are instance fields with setters rather than constants, so a single
     * instance can be pointed at another API name or version; the defaults above hold only until a
     * setter replaces them.
     */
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

	public String getUtArgs() {
		return utArgs;
	}

	public void setUtArgs(String utArgs) {
		this.utArgs = utArgs;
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

/*
 * Holds the request data for the mtop.milavan.guoguo.ads.expose.reply call, version 1.0, with
 * ecode off and session on. Its payload is utArgs, setExtArgsMapper and account, each behind a
 * getter and setter. The bean performs no checks. The strings start as null except account, which
 * starts as "0".
 */
package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.milavan.guoguo.ads.expose.reply
 */
public class MtopMilavanGuoguoAdsExposeReplyRequest implements IMTOPDataObject {
	/**
	 * api 名称
	 */
	private String API_NAME = "mtop.milavan.guoguo.ads.expose.reply";
	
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
	 * 上传的UT参数
	 */
	private String utArgs = null;

    /**
     * setExtArgsMapper is a field name; its accessors are getSetExtArgsMapper and
     * setSetExtArgsMapper, so property-based tools see a property called setExtArgsMapper. It has
     * no initializer and starts as null.
     */
    private String setExtArgsMapper;

    public String getSetExtArgsMapper() {
        return setExtArgsMapper;
    }

    public void setSetExtArgsMapper(String setExtArgsMapper) {
        this.setExtArgsMapper = setExtArgsMapper;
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

    /**
     * account starts as the string "0" rather than null. Its position after the methods changes
     * nothing, since every field initializer runs while the object is constructed, before any
     * getter can be called.
     */
    private String account = "0";

}

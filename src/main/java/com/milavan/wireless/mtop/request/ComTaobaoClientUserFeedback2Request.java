/*
 * Holds the parameters for one feedback call and implements the mtopsdk IMTOPDataObject interface.
 * Four header fields are preset by their initializers: the dotted API name, version "1.0",
 * NEED_ECODE false and NEED_SESSION true. The remaining fields are request values: the text fields
 * start as null and the two longs start at 0. Each field has a plain getter and setter that stores
 * the argument as given, with no checks, so null, empty or negative values pass straight through
 * and a later set overwrites an earlier one.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject{
	/**
	 * The header values are set per class. The setters below can override them, but only on this
	 * instance.
	 */
	private String API_NAME = "com.taobao.client.user.feedback2";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	private java.lang.String content =null;
	private java.lang.String title =null;
	private java.lang.String alipayUserId =null;
	private java.lang.String appInfo =null;
	/**
	 * Stays 0 unless setOriginRecordId is called, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private long originRecordId =0l;
	private java.lang.String extra =null;
	private java.lang.String apptype =null;
	private java.lang.String semanticCategory =null;
	/**
	 * Stored exactly as given. Nothing here converts it or checks its range.
	 */
	private long commentTimeSecond =0l;



	/**
	 * Leaves every field at its initializer value; callers fill in the parameters through the
	 * setters.
	 */
	public ComTaobaoClientUserFeedback2Request(){}



	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public java.lang.String getContent(){
		return this.content;
	}
	public void setContent(java.lang.String content ){
		this.content = content;
	}
	public java.lang.String getTitle(){
		return this.title;
	}
	public void setTitle(java.lang.String title ){
		this.title = title;
	}
	public java.lang.String getAlipayUserId(){
		return this.alipayUserId;
	}
	public void setAlipayUserId(java.lang.String alipayUserId ){
		this.alipayUserId = alipayUserId;
	}
	public java.lang.String getAppInfo(){
		return this.appInfo;
	}
	public void setAppInfo(java.lang.String appInfo ){
		this.appInfo = appInfo;
	}
	public long getOriginRecordId(){
		return this.originRecordId;
	}
	public void setOriginRecordId(long originRecordId ){
		this.originRecordId = originRecordId;
	}
	public java.lang.String getExtra(){
		return this.extra;
	}
	public void setExtra(java.lang.String extra ){
		this.extra = extra;
	}
	public java.lang.String getApptype(){
		return this.apptype;
	}
	public void setApptype(java.lang.String apptype ){
		this.apptype = apptype;
	}
	public java.lang.String getSemanticCategory(){
		return this.semanticCategory;
	}
	public void setSemanticCategory(java.lang.String semanticCategory ){
		this.semanticCategory = semanticCategory;
	}
	public long getCommentTimeSecond(){
		return this.commentTimeSecond;
	}
	public void setCommentTimeSecond(long commentTimeSecond ){
		this.commentTimeSecond = commentTimeSecond;
	}

}

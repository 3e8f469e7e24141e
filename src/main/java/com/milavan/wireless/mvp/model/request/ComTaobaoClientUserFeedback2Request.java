/*
 * Request data object for a user feedback API. Besides its API name, version and the NEED_ECODE
 * and NEED_SESSION flags, it carries twenty-one feedback fields such as title, content, contact,
 * image addresses and parent and report identifiers. Each field has a plain getter and setter with
 * no checks, so any value, including null, is stored exactly as given. The object holds no other
 * state, and setters may be called in any order.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject
{
	
	/**
	 * The API name and version start as these literals on each instance; the setters can replace
	 * them on one object without affecting any other instance.
	 */
	private String API_NAME = "com.taobao.client.user.feedback2";
	private String VERSION = "1.0";
	/**
	 * Unlike the other requests shown with these flags, NEED_ECODE defaults to false here, while
	 * NEED_SESSION stays true.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true ;
	/**
	 * Every String field starts null, and one that is never set stays null in the object.
	 */
	private String area = null;
	private String fromUser = null;
	private String utdid = null;
	private String appInfo = null;
	private String apptype = null;
	private String errorCode = null;
	private String title = null;
	private String content = null;
	/**
	 * The long fields start at 0L, so an id, type or time that was never set reads as 0, and an
	 * explicit 0 cannot be told apart from an unset one.
	 */
	private long parentId = 0L;
	private long originRecordId = 0L;
	private long reportType = 0L;
	private String semanticCategory = null;
	private long commentTimeSecond = 0L;
	private String bizIdentifiers = null;
	private String imageAddrs = null;
	private String outterUserNick = null;
	private String extra = null;
	private String fromPage = null;
	private String contact = null;
	private String alipayUserId = null;
	private long parentPidx = 0L;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		this.API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getFromUser() {
		return fromUser;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public String getUtdid() {
		return utdid;
	}
	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}
	public String getAppInfo() {
		return appInfo;
	}
	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public long getOriginRecordId() {
		return originRecordId;
	}
	public void setOriginRecordId(long originRecordId) {
		this.originRecordId = originRecordId;
	}
	public long getReportType() {
		return reportType;
	}
	public void setReportType(long reportType) {
		this.reportType = reportType;
	}
	public String getSemanticCategory() {
		return semanticCategory;
	}
	public void setSemanticCategory(String semanticCategory) {
		this.semanticCategory = semanticCategory;
	}
	public long getCommentTimeSecond() {
		return commentTimeSecond;
	}
	public void setCommentTimeSecond(long commentTimeSecond) {
		this.commentTimeSecond = commentTimeSecond;
	}
	public String getBizIdentifiers() {
		return bizIdentifiers;
	}
	public void setBizIdentifiers(String bizIdentifiers) {
		this.bizIdentifiers = bizIdentifiers;
	}
	public String getImageAddrs() {
		return imageAddrs;
	}
	public void setImageAddrs(String imageAddrs) {
		this.imageAddrs = imageAddrs;
	}
	public String getOutterUserNick() {
		return outterUserNick;
	}
	public void setOutterUserNick(String outterUserNick) {
		this.outterUserNick = outterUserNick;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getFromPage() {
		return fromPage;
	}
	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getAlipayUserId() {
		return alipayUserId;
	}
	public void setAlipayUserId(String alipayUserId) {
		this.alipayUserId = alipayUserId;
	}
	public long getParentPidx() {
		return parentPidx;
	}
	public void setParentPidx(long parentPidx) {
		this.parentPidx = parentPidx;
	}
	
}

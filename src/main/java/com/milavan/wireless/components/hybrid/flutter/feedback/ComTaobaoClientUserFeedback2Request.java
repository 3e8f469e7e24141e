/*
 * A mutable data object for one feedback submission, holding the API name, version, two call flags
 * and the feedback fields, each with a getter and setter. FeedBackBusiness fills title, content,
 * appInfo, semanticCategory, imageAddrs and apptype, then passes the object to
 * RemoteBusiness.build. Every other field keeps its default, null for strings and 0 for numbers.
 * The class does no checking, so any validation belongs to the caller.
 */
package com.milavan.wireless.components.hybrid.flutter.feedback;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject {
    /**
     * These four upper-case fields are instance fields with setters, so one request can change its
     * target API, version or flags without affecting other instances; FeedBackBusiness keeps the
     * defaults.
     */
    private String API_NAME = "com.taobao.client.user.feedback2";

    private String VERSION = "1.0";

    /**
     * Defaults are false here and true for NEED_SESSION; FeedBackBusiness changes neither.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    /**
     * String parameters start as null, not empty, so an unset field stays null.
     */
    private String area = null;

    private String fromUser = null;

    /**
     * Not set by FeedBackBusiness, so it stays null there.
     */
    private String utdid = null;

    /**
     * Filled from the appInfo argument of feedbackRequest, unchanged.
     */
    private String appInfo = null;

    /**
     * FeedBackBusiness sets this to its fixed app-type constant on every request.
     */
    private String apptype = null;

    private String errorCode = null;
    //反馈主题
    private String title = null;
    //反馈内容信息
    private String content = null;

    /**
     * Numeric ids default to 0, and the object cannot tell that apart from a real id of 0.
     */
    private long parentId = 0L;
    //原始记录ID
    private long originRecordId = 0L;
    //反馈类型
    private long reportType = 0L;

    /**
     * Filled from the semanticCategory argument of feedbackRequest.
     */
    private String semanticCategory = null;
    //对应评论的时间
    private long commentTimeSecond = 0L;

    private String bizIdentifiers = null;

    /**
     * One string, not a list; FeedBackBusiness stores the addresses as a JSON array such as
     * ["a.png","b.png"], or leaves null when the list is null or empty.
     */
    private String imageAddrs = null;

    private String outterUserNick = null;
    //反馈的参数
    private String extra = null;
    //从哪个页面反馈的
    private String fromPage = null;

    private String contact = null;

    private String alipayUserId = null;

    /**
     * Defaults to 0 and is not set by FeedBackBusiness.
     */
    private long parentPidx = 0L;

    /**
     * GETTER
     */
    public String getAPI_NAME() {
        return this.API_NAME;
    }

    /**
     * SETTER
     */
    public void setAPI_NAME(String apiName) {
        // Changes only this object; new instances still start with the default name.
        this.API_NAME = apiName;
    }

    /**
     * GETTER
     */
    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * SETTER
     */
    public void setVERSION(String version) {
        // Like the API name, the version is per instance and reverts to the default for new
        // objects.
        this.VERSION = version;
    }

    /**
     * GETTER
     */
    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    /**
     * SETTER
     */
    public void setNEED_ECODE(boolean needEcode) {
        // Only a stored flag; this class attaches no behaviour to it.
        this.NEED_ECODE = needEcode;
    }

    /**
     * GETTER
     */
    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    /**
     * SETTER
     */
    public void setNEED_SESSION(boolean needSession) {
        // Only a stored flag; FeedBackBusiness never calls this.
        this.NEED_SESSION = needSession;
    }

    /**
     * GETTER
     */
    public String getArea() {
        return this.area;
    }

    /**
     * SETTER
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * GETTER
     */
    public String getFromUser() {
        return this.fromUser;
    }

    /**
     * SETTER
     */
    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * GETTER
     */
    public String getUtdid() {
        return this.utdid;
    }

    /**
     * SETTER
     */
    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    /**
     * GETTER
     */
    public String getAppInfo() {
        return this.appInfo;
    }

    /**
     * SETTER
     */
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * GETTER
     */
    public String getApptype() {
        return this.apptype;
    }

    /**
     * SETTER
     */
    public void setApptype(String apptype) {
        // Called by FeedBackBusiness after the content setters, with its fixed app type.
        this.apptype = apptype;
    }

    /**
     * GETTER
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * SETTER
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * GETTER
     *
     * @return 获取反馈主题
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * SETTER
     *
     * @param title 反馈主题
     */
    public void setTitle(String title) {
        // Stored as given; null or empty titles are accepted.
        this.title = title;
    }

    /**
     * GETTER
     *
     * @return 获取反馈内容信息
     */
    public String getContent() {
        return this.content;
    }

    /**
     * SETTER
     *
     * @param content 反馈内容信息
     */
    public void setContent(String content) {
        // Stored as given, with no length or null check.
        this.content = content;
    }

    /**
     * GETTER
     */
    public long getParentId() {
        return this.parentId;
    }

    /**
     * SETTER
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * GETTER
     *
     * @return 获取原始记录ID
     */
    public long getOriginRecordId() {
        return this.originRecordId;
    }

    /**
     * SETTER
     *
     * @param originRecordId 原始记录ID
     */
    public void setOriginRecordId(long originRecordId) {
        this.originRecordId = originRecordId;
    }

    /**
     * GETTER
     *
     * @return 获取反馈类型
     */
    public long getReportType() {
        return this.reportType;
    }

    /**
     * SETTER
     *
     * @param reportType 反馈类型
     */
    public void setReportType(long reportType) {
        this.reportType = reportType;
    }

    /**
     * GETTER
     */
    public String getSemanticCategory() {
        return this.semanticCategory;
    }

    /**
     * SETTER
     */
    public void setSemanticCategory(String semanticCategory) {
        this.semanticCategory = semanticCategory;
    }

    /**
     * GETTER
     *
     * @return 获取对应评论的时间
     */
    public long getCommentTimeSecond() {
        return this.commentTimeSecond;
    }

    /**
     * SETTER
     *
     * @param commentTimeSecond 对应评论的时间
     */
    public void setCommentTimeSecond(long commentTimeSecond) {
        this.commentTimeSecond = commentTimeSecond;
    }

    /**
     * GETTER
     */
    public String getBizIdentifiers() {
        return this.bizIdentifiers;
    }

    /**
     * SETTER
     */
    public void setBizIdentifiers(String bizIdentifiers) {
        this.bizIdentifiers = bizIdentifiers;
    }

    /**
     * GETTER
     */
    public String getImageAddrs() {
        return this.imageAddrs;
    }

    /**
     * SETTER
     */
    public void setImageAddrs(String imageAddrs) {
        // Takes an already encoded string with no conversion here, so callers must encode a list
        // first, as FeedBackBusiness does with JSON.
        this.imageAddrs = imageAddrs;
    }

    /**
     * GETTER
     */
    public String getOutterUserNick() {
        return this.outterUserNick;
    }

    /**
     * SETTER
     */
    public void setOutterUserNick(String outterUserNick) {
        this.outterUserNick = outterUserNick;
    }

    /**
     * GETTER
     *
     * @return 获取反馈的参数
     */
    public String getExtra() {
        return this.extra;
    }

    /**
     * SETTER
     *
     * @param extra 反馈的参数
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * GETTER
     *
     * @return 获取从哪个页面反馈的
     */
    public String getFromPage() {
        return this.fromPage;
    }

    /**
     * SETTER
     *
     * @param fromPage 从哪个页面反馈的
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * GETTER
     */
    public String getContact() {
        return this.contact;
    }

    /**
     * SETTER
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * GETTER
     */
    public String getAlipayUserId() {
        return this.alipayUserId;
    }

    /**
     * SETTER
     */
    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    /**
     * GETTER
     */
    public long getParentPidx() {
        return this.parentPidx;
    }

    /**
     * SETTER
     */
    public void setParentPidx(long parentPidx) {
        this.parentPidx = parentPidx;
    }
}

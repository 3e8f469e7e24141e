/*
 * Request object for submitting user feedback. The first four fields name the remote API and its
 * version and say whether an ecode and a session are needed; the rest hold the feedback payload,
 * which callers fill through setters before sending. The API fields are ordinary instance fields
 * with setters, not constants, so changing one affects only that instance. Strings default to null
 * and the two longs to 0, so any field a caller never sets keeps that default.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject {

    private String API_NAME = "com.taobao.client.user.feedback2";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    /**
     * True here, unlike the address requests, so this call is marked as needing a logged-in
     * session.
     */
    private boolean NEED_SESSION = true;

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

    /*
     *内容
     */
    private String content = null;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /*
     *反馈标题
     */
    private String title = null;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /*
     *支付宝的userid
     */
    private String alipayUserId = null;

    public String getAlipayUserId() {
        return this.alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    /*
     *APP 信息
     */
    private String appInfo = null;

    public String getAppInfo() {
        return this.appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /*
     *反馈集id
     */
    private long originRecordId = 0;

    /**
     * Returns 0 when no feedback set id has been given, so an unset id cannot be told apart from
     * an explicit zero.
     */
    public long getOriginRecordId() {
        return this.originRecordId;
    }

    public void setOriginRecordId(long originRecordId) {
        this.originRecordId = originRecordId;
    }

    /*
     *反馈扩展字段
     */
    private String extra = null;

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 反馈类型
     */
    private String apptype = null;

    /**
     * apptype and semanticCategory are free-form strings; nothing here limits them to known
     * values.
     */
    public String getApptype() {
        return this.apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * 语义分析类型
     */
    private String semanticCategory = null;

    public String getSemanticCategory() {
        return this.semanticCategory;
    }

    public void setSemanticCategory(String semanticCategory) {
        this.semanticCategory = semanticCategory;
    }

    /**
     *push消息的时间
     */
    private long commentTimeSecond = 0l;

    /**
     * Defaults to 0 when unset; the value is stored as given, with no unit conversion.
     */
    public long getCommentTimeSecond() {
        return commentTimeSecond;
    }

    public void setCommentTimeSecond(long commentTimeSecond) {
        this.commentTimeSecond = commentTimeSecond;
    }
}

/*
 * Holds one box message record as plain mutable fields keyed by a Long id: the owning user id,
 * conversation id, creation time, tag, content string, read flag and integer status. Every field
 * is an object type, so any of them can be null, and no setter checks or copies what it is given.
 */
package com.milavan.wireless.data.po;

import java.util.Date;

public class BoxMessageDTO {

    /**
     * Id
     */
    private Long id;

    /**
     * UserId
     */
    private String userId;

    /**
     * 会话Id
     */
    private String conversationId;

    /**
     * 创建的时间
     */
    private Date createTime;

    /**
     * 消息Tag
     */
    private String tag;

    /**
     * 扩展消息动态数据
     */
    private String content;

    /**
     * 是否已读
     */
    private Boolean readFlag;

    /**
     * 状态
     */
    private Integer status;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public BoxMessageDTO() {
    }

    /**
     * Sets only the id and leaves the other seven fields null.
     */
    public BoxMessageDTO(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eight fields as given, so passing null for readFlag or status leaves that field
     * null rather than false or zero.
     */
    public BoxMessageDTO(Long id, String userId, String conversationId, Date createTime, String tag, String content, Boolean readFlag, Integer status) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.createTime = createTime;
        this.tag = tag;
        this.content = content;
        this.readFlag = readFlag;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null when never set, and unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getReadFlag() {
        return this.readFlag;
    }

    public void setReadFlag(Boolean readFlag) {
        this.readFlag = readFlag;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}

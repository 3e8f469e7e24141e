/*
 * Holds one message record as plain mutable fields with paired getters and setters, with no
 * validation or derived values. It is filled either through the no-argument constructor and the
 * setters or through the all-fields constructor. Any field that is not set stays null, because
 * every field is a boxed type or a reference.
 */
package com.milavan.wireless.bean;

import java.util.Date;

/**
 * A message of the message box, one row of BOX_MESSAGE_DTO.
 */
public class BoxMessageDTO {

    private Long id;
    private String userId;
    private String conversationId;
    private Date createTime;
    private Date operateTime;
    /**
     * isDelete and deleted are two separate flags with separate accessors; nothing here keeps them
     * in step, so code that needs them to agree must set both.
     */
    private Boolean isDelete;
    private Boolean deleted;
    private String tmpId;
    private String tmpData;
    private String content;
    private Integer readStatus;

    public BoxMessageDTO() {
    }

    /**
     * Several neighbouring parameters share a type (isDelete/deleted, tmpId/tmpData/content), so
     * swapped arguments still compile and land in the wrong fields.
     */
    public BoxMessageDTO(Long id, String userId, String conversationId, Date createTime, Date operateTime, Boolean isDelete, Boolean deleted, String tmpId, String tmpData, String content, Integer readStatus) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.createTime = createTime;
        this.operateTime = operateTime;
        this.isDelete = isDelete;
        this.deleted = deleted;
        this.tmpId = tmpId;
        this.tmpData = tmpData;
        this.content = content;
        this.readStatus = readStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Date reference without copying it, so later changes to that Date object
     * show through getCreateTime; setOperateTime behaves the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public String getTmpData() {
        return tmpData;
    }

    public void setTmpData(String tmpData) {
        this.tmpData = tmpData;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null when no read status was ever set; no range is enforced on the value.
     */
    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}

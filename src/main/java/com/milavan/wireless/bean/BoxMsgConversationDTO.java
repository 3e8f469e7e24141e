package com.milavan.wireless.bean;

import java.util.Date;

/**
 * A conversation of the message box, one row of BOX_MSG_CONVERSATION_DTO.
 */
public class BoxMsgConversationDTO {

    private Long id;
    private String userId;
    private String conversationId;
    private String bizType;
    private String action;
    private String icon;
    private String title;
    private String summary;
    private Boolean isTop;
    private Boolean deleted;
    private Date lastMsgTime;
    private Date operateTime;
    private Integer unReadCount;
    private Integer redDot;

    public BoxMsgConversationDTO() {
    }

    public BoxMsgConversationDTO(Long id, String userId, String conversationId, String bizType, String action, String icon, String title, String summary, Boolean isTop, Boolean deleted, Date lastMsgTime, Date operateTime, Integer unReadCount, Integer redDot) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.bizType = bizType;
        this.action = action;
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.isTop = isTop;
        this.deleted = deleted;
        this.lastMsgTime = lastMsgTime;
        this.operateTime = operateTime;
        this.unReadCount = unReadCount;
        this.redDot = redDot;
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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(Boolean isTop) {
        this.isTop = isTop;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Date getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Integer getRedDot() {
        return redDot;
    }

    public void setRedDot(Integer redDot) {
        this.redDot = redDot;
    }
}

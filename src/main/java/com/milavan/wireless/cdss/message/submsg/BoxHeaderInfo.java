package com.milavan.wireless.cdss.message.submsg;

/**
 * Header of a box message: the conversation it belongs to, what the list shows (title, summary,
 * icon), where a tap goes (action), its business type and whether it was read (0 = not read).
 */
public class BoxHeaderInfo {

    private String conversationId;

    private String bizType;

    private String title;

    private String summary;

    private String icon;

    private String action;

    private int readStatus;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}

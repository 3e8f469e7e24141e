package com.milavan.wireless.im.conversation;

import java.util.Date;

/**
 * One row of the conversation list: who it is with (id and type text), what it shows (title,
 * summary, icon, description), where a tap goes (link), its unread count, whether it is pinned,
 * and its times (epoch dates).
 */
public class Conversation {

    private String conversationId;
    private String conversationType;
    private String title;
    private String summary;
    private String description;
    private String sessionIcon;
    private String link;
    private String extra;
    private int unReadCount;
    private boolean isTop;
    private Date showTime;
    private Date gmtCreate;
    private Date gmtModified;
    private String noticeContent;
    private Integer noticePeriod;
    private String noticeIcon;
    private int memberNumber;
    private ConversationSetting setting;
    // A short tip the list shows beside the summary; none when empty.
    private String tips;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSessionIcon() {
        return sessionIcon;
    }

    public void setSessionIcon(String sessionIcon) {
        this.sessionIcon = sessionIcon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public Date getShowTime() {
        return showTime;
    }

    public void setShowTime(Date showTime) {
        this.showTime = showTime;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public Integer getNoticePeriod() {
        return noticePeriod;
    }

    /**
     * The period comes as text from the group info; text that is no number leaves it unset.
     */
    public void setNoticePeriod(String noticePeriod) {
        try {
            this.noticePeriod = noticePeriod == null ? null : Integer.valueOf(noticePeriod.trim());
        } catch (NumberFormatException e) {
            this.noticePeriod = null;
        }
    }

    public String getNoticeIcon() {
        return noticeIcon;
    }

    public void setNoticeIcon(String noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    public ConversationSetting getSetting() {
        return setting;
    }

    public void setSetting(ConversationSetting setting) {
        this.setting = setting;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

package com.milavan.wireless.im.conversation;

import java.io.Serializable;

/**
 * One user's setting in a conversation: the name shown for the conversation, the user's name and
 * role in it, whether it is muted, and the server's setting text (extra).
 */
public class ConversationSetting implements Serializable {
    private String conversationId;
    private Long userId;
    private String userName;
    private String displayName;
    private String role;
    private String extra;
    private boolean mute;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isMute() {
        return mute;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }
}

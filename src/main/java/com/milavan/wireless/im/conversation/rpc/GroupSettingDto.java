package com.milavan.wireless.im.conversation.rpc;

import com.milavan.wireless.im.contact.Contact;

import java.io.Serializable;
import java.util.List;

/**
 * A group conversation's settings from the server: its description and icon, the user's display
 * name and setting in it, and its members.
 */
public class GroupSettingDto implements Serializable {
    private String conversationId;
    private String description;
    private String icon;
    private String displayName;
    private String setting;
    private List<Contact> contacts;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}

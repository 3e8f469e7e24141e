package com.milavan.wireless.im.contact;

import com.milavan.wireless.im.data.AccountType;

/**
 * The engine's user: the data Contact (account type, id, nick, avatar) under the name the engine
 * and its screens use, with the user's name, the nick shown in a chat, the app account id
 * (cnUserId) and the role in a group.
 */
public class Contact extends com.milavan.wireless.im.data.Contact {
    private String name;
    private String nick;
    private Long cnUserId;
    private String role;
    /** The user's phone number, when the page that opens the chat gives it. */
    private String mobile;

    public Contact() {
    }

    public Contact(AccountType type, Long userId) {
        super(type, userId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Long getCnUserId() {
        return cnUserId;
    }

    public void setCnUserId(Long cnUserId) {
        this.cnUserId = cnUserId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

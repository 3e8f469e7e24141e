package com.milavan.wireless.relation.dto;

/**
 * Another account bound to the user's main phone number: its user id, nick and how it is bound.
 */
public class MainPhoneBindOther {
    public String userId;
    public String userNick;
    public String bindType;
}

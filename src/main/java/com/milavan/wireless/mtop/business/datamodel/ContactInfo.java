/*
 * Row model for a contact list that can hold either a group name or a contact with id, name, phone
 * and sort key.
 */
package com.milavan.wireless.mtop.business.datamodel;

public class ContactInfo {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CONTACT = 2;
    /**
     * Not set here, so it stays 0 and matches neither TYPE_GROUP (1) nor TYPE_CONTACT (2) until
     * assigned.
     */
    public int mType;

    public String mGroupName;
    public String contactsId;
    public boolean hasAvatar = true;
    public String contactName;
    public String contatcPhone;
    public String sortKey;
}

/*
 * Identifies a chat contact by account type and user id, and carries a nickname and avatar that
 * equality and hashing ignore. Only type and id feed hashCode and equals, so a contact keeps the
 * same identity whatever its display fields hold.
 */
package com.milavan.wireless.im.data;

import java.io.Serializable;

public class Contact implements Serializable {
    private AccountType mAccountType;
    private Long mUserId;
    private String mUserNick;

    private String mUserAvatar;

    public Contact() {

    }

    public Contact(AccountType type, Long userId) {
        mAccountType = type;
        mUserId = userId;
    }

    public AccountType getAccountType() {
        return mAccountType;
    }

    public void setAccountType(AccountType mAccountType) {
        this.mAccountType = mAccountType;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserNick() {
        return mUserNick;
    }

    public void setUserNick(String mUserNick) {
        this.mUserNick = mUserNick;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String mUserAvatar) {
        this.mUserAvatar = mUserAvatar;
    }

    @Override
    public int hashCode() {
        // Null parts count as 0; for example a null type with id 5 gives 31 * 0 + 5 = 5, since
        // Long's hash of a small positive value is the value itself.
        int result = mAccountType != null ? mAccountType.hashCode() : 0;
        result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (this == object) {
            return true;
        }

        if (object instanceof Contact) {
            Contact contact = (Contact) object;
            AccountType type = contact.getAccountType();
            Long userId = contact.getUserId();
            // Only the other contact's fields are checked here: if its type or id is null, or its
            // id is 0, the result is false whatever this contact holds. Otherwise the type is
            // compared by reference and the id by value.
            if (type != null && userId != null && userId.longValue() != 0) {
                return type == getAccountType()
                        && userId.equals(getUserId());
            }
        }

        return false;
    }
}

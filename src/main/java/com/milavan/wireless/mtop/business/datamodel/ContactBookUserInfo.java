package com.milavan.wireless.mtop.business.datamodel;

/**
 * The address contact (com.milavan.wireless.mtop.datamodel.ContactBookUserInfo) under the gateway
 * package name its address adapter uses.
 */
public class ContactBookUserInfo extends com.milavan.wireless.mtop.datamodel.ContactBookUserInfo {

    public ContactBookUserInfo() {
    }

    public ContactBookUserInfo(String name, String phone, String detailAddress) {
        super(name, phone, detailAddress);
    }
}

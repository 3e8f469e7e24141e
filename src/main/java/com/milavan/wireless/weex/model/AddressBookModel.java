/*
 * Carries an address book type, a regular and a temporary address, and the current selection as an
 * address id plus a temporary-address flag.
 */
package com.milavan.wireless.weex.model;

public class AddressBookModel {
    public String addressBookType;
    public UserAddressInfoResultData addressInfo;
    public UserAddressInfoResultData temporaryAddressInfo;
    public String selectedAddressId;
    public boolean isTempAddressSelected;
}

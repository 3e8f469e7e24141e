/*
 * Address book input on HybridBaseModel: a current and a temporary address, a selected id with a
 * temporary-selection flag, a type, a street, and an optional area constraint.
 */
package com.milavan.wireless.components.hybrid.model;

/**
 * 地址簿入参
 */

public class AddressBookModel extends HybridBaseModel {
    public UserAddressInfoResultData addressInfo;
    public UserAddressInfoResultData temporaryAddressInfo;
    public String selectedAddressId;
    public boolean isTempAddressSelected;
    public String addressBookType;
    public String streetId;
    public String streetName;
    public AreaConstraint areaConstraint;
}

/*
 * Reports whether the address choice was cancelled, along with the chosen address data.
 */
package com.milavan.wireless.weex.model;

public class AddressBookResultModel {
    public boolean isCancel;
    public UserAddressInfoResultData addressInfo;
}

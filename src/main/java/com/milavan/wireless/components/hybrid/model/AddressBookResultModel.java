/*
 * Serializable address book result: one address and a boolean isCancel flag.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * 地址簿返回
 */

public class AddressBookResultModel implements Serializable {

    public UserAddressInfoResultData addressInfo;
    public boolean isCancel;
}

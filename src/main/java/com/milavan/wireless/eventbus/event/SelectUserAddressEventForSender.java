/*
 * Has the same shape as SelectUserAddressEvent but is a distinct class, so the two selections can
 * be told apart by type.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class SelectUserAddressEventForSender {

    private UserAddressInfoData addressInfoData;

    public SelectUserAddressEventForSender(UserAddressInfoData addressInfoData) {
        this.addressInfoData = addressInfoData;
    }

    public UserAddressInfoData getAddressInfoData() {
        return addressInfoData;
    }
}

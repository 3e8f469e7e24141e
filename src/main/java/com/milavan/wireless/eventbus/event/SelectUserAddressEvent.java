/*
 * Carries the address the user picked, set once at construction. Unlike the address list events,
 * it has no success flag.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class SelectUserAddressEvent {

    private UserAddressInfoData addressInfoData;

    public SelectUserAddressEvent(UserAddressInfoData addressInfoData) {
        this.addressInfoData = addressInfoData;
    }

    public UserAddressInfoData getAddressInfoData() {
        return addressInfoData;
    }
}

/*
 * Carries one selected address record, set at construction and read through getAddressInfoData. It
 * does not extend BaseEvent, so it has no success flag.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.BangUserAddressInfoData;

public class SelectBangUserAddressEvent {

    private BangUserAddressInfoData addressInfoData;

    public SelectBangUserAddressEvent(BangUserAddressInfoData addressInfoData) {
        this.addressInfoData = addressInfoData;
    }

    public BangUserAddressInfoData getAddressInfoData() {
        return addressInfoData;
    }
}

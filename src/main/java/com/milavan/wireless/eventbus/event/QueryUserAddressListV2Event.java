/*
 * Has the same shape as QueryUserAddressListEvent but is a distinct class, so the two results can
 * be told apart by type. getResult returns the list passed in, or null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

public class QueryUserAddressListV2Event extends BaseEvent {

    private List<UserAddressInfoData> addressList;

    public QueryUserAddressListV2Event(boolean isSuccess, List<UserAddressInfoData> addressList) {
        super(isSuccess);
        this.addressList = addressList;
    }

    public List<UserAddressInfoData> getResult() {
        return addressList;
    }
}

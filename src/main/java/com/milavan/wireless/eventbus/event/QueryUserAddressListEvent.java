/*
 * Carries a user address list and a success flag, both set once at construction. getResult returns
 * exactly the list passed in, including null if the publisher passed null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

public class QueryUserAddressListEvent extends BaseEvent {

    private List<UserAddressInfoData> addressList;

    public QueryUserAddressListEvent(boolean isSuccess, List<UserAddressInfoData> addressList) {
        super(isSuccess);
        this.addressList = addressList;
    }

    public List<UserAddressInfoData> getResult() {
        return addressList;
    }
}

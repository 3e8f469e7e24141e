/*
 * Carries the outcome of adding a user address, with the returned address record held in a public
 * field.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.UserAddressDO;

public class AddAddressEvent extends BaseEvent {
    public UserAddressDO responseData;

    public AddAddressEvent(boolean isSuccess, UserAddressDO data) {
        super(isSuccess);
        responseData = data;
    }
}

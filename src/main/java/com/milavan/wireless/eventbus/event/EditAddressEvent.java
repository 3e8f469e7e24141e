/*
 * Carries the outcome of editing a user address, with the returned address record held in a public
 * field.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.UserAddressDO;

public class EditAddressEvent extends BaseEvent {
    public UserAddressDO responseData;

    public EditAddressEvent(boolean isSuccess, UserAddressDO data) {
        super(isSuccess);
        responseData = data;
    }
}

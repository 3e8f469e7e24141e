/*
 * Signals whether binding a user mobile number succeeded, with no other data.
 */
package com.milavan.wireless.eventbus.event;

public class BindUserMobileEvent extends BaseEvent {
    public BindUserMobileEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

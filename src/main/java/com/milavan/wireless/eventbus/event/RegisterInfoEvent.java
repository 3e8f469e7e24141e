/*
 * Carries two separate booleans: the request success flag passed to BaseEvent and an independent
 * result value.
 */
package com.milavan.wireless.eventbus.event;

public class RegisterInfoEvent extends BaseEvent {
    public boolean result;

    public RegisterInfoEvent(boolean isSuccess, boolean result) {
        super(isSuccess);
        this.result = result;
    }
}

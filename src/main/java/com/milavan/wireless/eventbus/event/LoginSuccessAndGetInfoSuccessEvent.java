/*
 * Carries only a success flag and adds no fields to the base event.
 */
package com.milavan.wireless.eventbus.event;

public class LoginSuccessAndGetInfoSuccessEvent extends BaseEvent{
    public LoginSuccessAndGetInfoSuccessEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

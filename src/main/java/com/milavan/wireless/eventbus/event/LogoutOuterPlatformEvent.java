/*
 * Carries only the success flag of the outer platform logout.
 */
package com.milavan.wireless.eventbus.event;

public class LogoutOuterPlatformEvent extends BaseEvent {

    public LogoutOuterPlatformEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

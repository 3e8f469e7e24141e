/*
 * Signals a mobile-binding outcome, carrying only the success flag from the base event.
 */
package com.milavan.wireless.eventbus.event;

public class DesBindUserMobileEvent extends BaseEvent {
    public DesBindUserMobileEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

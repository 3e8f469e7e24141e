package com.milavan.wireless.components.event;

/**
 * eventbus.event.LogoutEvent under the name the components' callers use; a subscriber of either
 * type hears it.
 */
public class LogoutEvent extends com.milavan.wireless.eventbus.event.LogoutEvent {
}

package com.milavan.wireless.components.event;

/**
 * eventbus.event.LoginSuccessEvent under the name the components' callers use; a subscriber of either
 * type hears it.
 */
public class LoginSuccessEvent extends com.milavan.wireless.eventbus.event.LoginSuccessEvent {
}

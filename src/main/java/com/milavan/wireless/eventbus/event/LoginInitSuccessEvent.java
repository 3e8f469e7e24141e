/*
 * Event with no fields or state; its type alone is the message.
 */
package com.milavan.wireless.eventbus.event;

public class LoginInitSuccessEvent {

    public LoginInitSuccessEvent() {
    }
}

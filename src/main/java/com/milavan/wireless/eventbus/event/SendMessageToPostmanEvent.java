/*
 * Carries a request success flag and a separate boolean result; the flag-only constructor leaves
 * result false.
 */
package com.milavan.wireless.eventbus.event;

public class SendMessageToPostmanEvent extends BaseEvent {

    public boolean result;

    public SendMessageToPostmanEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public SendMessageToPostmanEvent(boolean isSuccess, boolean result) {
        super(isSuccess);
        this.result = result;
    }
}

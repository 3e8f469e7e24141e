/*
 * Signals the outcome of creating a sender complaint, carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class CreateSenderComplainEvent extends BaseEvent {

    public CreateSenderComplainEvent(boolean isSuccess) {
        super(isSuccess);
    }


}

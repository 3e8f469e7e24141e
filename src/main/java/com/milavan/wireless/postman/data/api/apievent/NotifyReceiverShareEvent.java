/*
 * Carries the result of sharing an order with receivers: a success flag passed to BaseEvent and an
 * optional response.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.NotifyReceiverShareResponse;

public class NotifyReceiverShareEvent extends BaseEvent {

    /**
     * Public and mutable, and it stays null when the one-argument constructor is used.
     */
    public NotifyReceiverShareResponse mResponse;

    public NotifyReceiverShareEvent(boolean isSuccess) {
        super(isSuccess);
    }
    public NotifyReceiverShareEvent(boolean isSuccess,NotifyReceiverShareResponse response) {
        super(isSuccess);
        this.mResponse=response;
    }
}

/*
 * Event whose only state is the success flag passed to BaseEvent.
 */
package com.milavan.wireless.eventbus.event;

public class SynAddressEvent extends BaseEvent {
    public SynAddressEvent(boolean success) {
        super(success);
    }
}

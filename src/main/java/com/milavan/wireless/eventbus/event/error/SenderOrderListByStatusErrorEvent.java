/*
 * Payload-free event type whose constructor only hands the sticky flag to BaseEvent.
 */
package com.milavan.wireless.eventbus.event.error;

import com.milavan.wireless.eventbus.event.BaseEvent;

public class SenderOrderListByStatusErrorEvent extends BaseEvent {
    public SenderOrderListByStatusErrorEvent(boolean isSticky) {
        super(isSticky);
    }
}

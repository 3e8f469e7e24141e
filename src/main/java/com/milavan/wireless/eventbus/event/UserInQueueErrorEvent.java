/*
 * Event carrying only the inherited success flag and no data.
 */
package com.milavan.wireless.eventbus.event;

public class UserInQueueErrorEvent extends BaseEvent {
    public UserInQueueErrorEvent(boolean success) {
        super(success);
    }
}

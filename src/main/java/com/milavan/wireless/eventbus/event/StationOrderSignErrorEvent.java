/*
 * Event carrying only the inherited success flag, with no extra data.
 */
package com.milavan.wireless.eventbus.event;

public class StationOrderSignErrorEvent extends BaseEvent {
    public StationOrderSignErrorEvent(boolean success) {
        super(success);
    }
}

/*
 * Event carrying only the success flag handed to BaseEvent.
 */
package com.milavan.wireless.eventbus.event;

public class UpdateStationPageEvent extends BaseEvent{
    public UpdateStationPageEvent(boolean success) {
        super(success);
    }
}

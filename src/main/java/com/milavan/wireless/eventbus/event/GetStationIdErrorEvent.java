/*
 * Carries only the success flag of a station id request.
 */
package com.milavan.wireless.eventbus.event;

public class GetStationIdErrorEvent extends BaseEvent{
    public GetStationIdErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}

/*
 * Event-bus message that carries the success flag of the pick-station lookup, passed up to
 * BaseEvent, together with its PickStationIdDTO result.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.PickStationIdDTO;

public class QueryPickStationInfoEvent extends BaseEvent {

    private PickStationIdDTO data;

    public PickStationIdDTO getData() {
        return data;
    }

    public QueryPickStationInfoEvent(boolean success, PickStationIdDTO data) {
        super(success);
        this.data = data;
    }
}

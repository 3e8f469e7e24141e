/*
 * Event holding a success flag and a CNStationOrderRes payload. The constructor sets only the
 * flag, so getData returns null until setData runs.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrderRes;

public class UnsignedSelfPickBagsEvent extends BaseEvent {
    private CNStationOrderRes data;

    public UnsignedSelfPickBagsEvent(boolean success) {
        super(success);
    }

    public CNStationOrderRes getData() {
        return data;
    }

    public void setData(CNStationOrderRes data) {
        this.data = data;
    }
}

/*
 * Event holding a success flag and a CNStationOrderRes payload. The constructor sets only the
 * flag, so data stays null until setData is called.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrderRes;

public class SignedSelfPickBagsEvent extends BaseEvent {
    private CNStationOrderRes data;

    public SignedSelfPickBagsEvent(boolean success) {
        super(success);
    }

    public CNStationOrderRes getData() {
        return data;
    }

    public void setData(CNStationOrderRes data) {
        this.data = data;
    }
}

/*
 * Event carrying a station id and a station order id along with the success flag. Both ids are set
 * by the constructor and can later be replaced through their setters.
 */
package com.milavan.wireless.eventbus.event;

import com.pnf.dex2jar0;

public class StationOrderSignEvent extends BaseEvent {

    private long stationId;

    private long stationOrderId;

    public StationOrderSignEvent(long stationId, long stationOrderId, boolean success) {
        super(success);

        this.stationId = stationId;
        this.stationOrderId = stationOrderId;
    }

    public long getStationId() {
        // Each getter first calls dex2jar0.b with 1 when dex2jar0.a() is true, else 0, and only
        // then returns its field. The setters make no such call.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public long getStationOrderId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return stationOrderId;
    }

    public void setStationOrderId(long stationOrderId) {
        this.stationOrderId = stationOrderId;
    }
}

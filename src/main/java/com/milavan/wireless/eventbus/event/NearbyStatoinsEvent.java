/*
 * Carries the outcome of a nearby station query; the station list is attached after construction
 * through the setter and is null until set.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

public class NearbyStatoinsEvent extends BaseEvent {

    private List<StationStationDTO> stations;

    public NearbyStatoinsEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public List<StationStationDTO> getStations() {
        return stations;
    }

    public void setStations(List<StationStationDTO> stations) {
        this.stations = stations;
    }
}

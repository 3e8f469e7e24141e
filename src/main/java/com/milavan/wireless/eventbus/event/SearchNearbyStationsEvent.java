/*
 * Carries a list of nearby stations in a public field; the flag-only constructor leaves it null,
 * so subscribers need a null check.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

public class SearchNearbyStationsEvent extends BaseEvent {

    public List<StationStationDTO> data;

    public SearchNearbyStationsEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public SearchNearbyStationsEvent(boolean isSuccess, List<StationStationDTO> data) {
        super(isSuccess);
        this.data = data;
    }

}

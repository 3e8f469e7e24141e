/*
 * Carries a list of stations with a success flag. The constructor takes only the flag, so setData
 * must be called before subscribers read it, or getData returns null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

public class QueryStationServiceInfosEvent extends BaseEvent {

    private List<StationStationDTO> stationList;//车站列表

    public QueryStationServiceInfosEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public void setData(List<StationStationDTO> stationList) {
        this.stationList = stationList;
    }

    public List<StationStationDTO> getData() {
        return stationList;
    }
}

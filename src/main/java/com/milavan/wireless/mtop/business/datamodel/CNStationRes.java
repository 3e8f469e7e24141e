/*
 * Station search result that adds a list of stations to whatever paging data CNCommonPageRes
 * carries.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationRes extends CNCommonPageRes implements IMTOPDataObject {
    /**
     * Stays null until setStations is called.
     */
    private List<StationStationDTO> stations;

    public List<StationStationDTO> getStations() {
        return stations;
    }

    public void setStations(List<StationStationDTO> stations) {
        this.stations = stations;
    }
}

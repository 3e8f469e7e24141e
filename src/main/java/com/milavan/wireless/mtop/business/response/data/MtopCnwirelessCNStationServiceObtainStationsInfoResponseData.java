/*
 * Wraps a private list of StationStationDTO in data. getData returns the stored list itself and
 * setData replaces it, so changes made through the returned list show up in this object.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationServiceObtainStationsInfoResponseData implements IMTOPDataObject{

    private List<StationStationDTO> data;

    public List<StationStationDTO> getData() {
        return data;
    }

    public void setData(List<StationStationDTO> data) {
        this.data = data;
    }
}

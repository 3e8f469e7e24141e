package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * One station's details (version 2 of the call).
 */
public class MtopCnwirelessCNStationServiceQueryStationByIdV2Response extends BaseOutDo {

    private StationStationDTO data;

    public void setData(StationStationDTO data) {
        this.data = data;
    }

    @Override
    public StationStationDTO getData() {
        return data;
    }
}

package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationServiceObtainStationsInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The details of the user's favourite stations.
 */
public class MtopCnwirelessCNStationServiceObtainStationsInfoResponse extends BaseOutDo {

    private MtopCnwirelessCNStationServiceObtainStationsInfoResponseData data;

    public void setData(MtopCnwirelessCNStationServiceObtainStationsInfoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNStationServiceObtainStationsInfoResponseData getData() {
        return data;
    }
}

package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The latest rating info of a proxy order, seen by the one who took it.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData getData() {
        return data;
    }
}

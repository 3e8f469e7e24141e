package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * One proxy order's taking details.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData getData() {
        return data;
    }
}

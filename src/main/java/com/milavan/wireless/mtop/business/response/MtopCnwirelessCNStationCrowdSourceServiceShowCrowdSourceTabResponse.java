package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.ShowCrowdSourceTabResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the crowd-source tab is shown.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabResponse extends BaseOutDo {

    private ShowCrowdSourceTabResponseData data;

    public void setData(ShowCrowdSourceTabResponseData data) {
        this.data = data;
    }

    @Override
    public ShowCrowdSourceTabResponseData getData() {
        return data;
    }
}

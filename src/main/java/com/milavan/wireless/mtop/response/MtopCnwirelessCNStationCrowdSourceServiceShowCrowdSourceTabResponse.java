/*
 * Response wrapper that overrides getData to return the reply body typed as
 * ShowCrowdSourceTabResponseData, with a setter so the body can be filled in.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ShowCrowdSourceTabResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabResponse extends BaseOutDo {
    private ShowCrowdSourceTabResponseData data;
    @Override
    public ShowCrowdSourceTabResponseData getData() {
        return data;
    }
    public void setData(ShowCrowdSourceTabResponseData data) {
        this.data = data;
    }
}

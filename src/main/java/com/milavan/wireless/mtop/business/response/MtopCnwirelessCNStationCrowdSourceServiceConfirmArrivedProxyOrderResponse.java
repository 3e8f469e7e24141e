/*
 * Carries a MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData payload
 * as a BaseOutDo reply, in one field written by setData and read by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload class, so callers of this class
     * need no cast. The result is null until setData has been called.
     */
    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData getData() {
        return data;
    }

}

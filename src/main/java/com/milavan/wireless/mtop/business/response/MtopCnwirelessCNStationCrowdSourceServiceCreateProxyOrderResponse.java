/*
 * Carries a MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData payload as a
 * BaseOutDo reply; setData stores the reference and getData hands back that same reference.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse.java
 *
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData data) {
        this.data = data;
    }

    /**
     * The covariant override narrows the BaseOutDo return type. Returns null before setData.
     */
    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData getData() {
        return data;
    }

}

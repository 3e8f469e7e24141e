/*
 * Carries a MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData payload as a
 * BaseOutDo reply; setData stores it and getData returns it unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponse extends BaseOutDo {

    /**
     * This payload class is imported from business.datamodel, not from business.response.data
     * where the other crowd source payloads are imported from.
     */
    private MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data) {
        this.data = data;
    }

    /**
     * Null until setData runs.
     */
    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData getData() {
        return data;
    }

}

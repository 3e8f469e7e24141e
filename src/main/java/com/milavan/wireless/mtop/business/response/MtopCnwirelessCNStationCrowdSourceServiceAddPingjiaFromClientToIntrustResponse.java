/*
 * Carries a MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaResponseData payload as a BaseOutDo
 * reply; setData stores it and getData returns it. The next reply class uses the same payload
 * type.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload class. Returns null until setData
     * runs.
     */
    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaResponseData getData() {
        return data;
    }

}

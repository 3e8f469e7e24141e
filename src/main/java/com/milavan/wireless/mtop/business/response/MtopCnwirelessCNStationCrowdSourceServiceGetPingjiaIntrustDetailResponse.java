package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.IntrustDetailData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The rating details of a proxy order.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailResponse extends BaseOutDo {

    private IntrustDetailData data;

    public void setData(IntrustDetailData data) {
        this.data = data;
    }

    @Override
    public IntrustDetailData getData() {
        return data;
    }
}

package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.IsIntrustRegisteredResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the user is registered to take proxy orders.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredResponse extends BaseOutDo {

    private IsIntrustRegisteredResponseData data;

    public void setData(IsIntrustRegisteredResponseData data) {
        this.data = data;
    }

    @Override
    public IsIntrustRegisteredResponseData getData() {
        return data;
    }
}

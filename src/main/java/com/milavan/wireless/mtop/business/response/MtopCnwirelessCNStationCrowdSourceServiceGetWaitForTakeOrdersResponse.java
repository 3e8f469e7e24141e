package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.GetWaitForTakeOrdersResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The proxy orders waiting to be taken.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersResponse extends BaseOutDo {

    private GetWaitForTakeOrdersResponseData data;

    public void setData(GetWaitForTakeOrdersResponseData data) {
        this.data = data;
    }

    @Override
    public GetWaitForTakeOrdersResponseData getData() {
        return data;
    }
}

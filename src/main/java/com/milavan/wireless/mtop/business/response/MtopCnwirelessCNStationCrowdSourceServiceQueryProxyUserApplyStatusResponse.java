package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.QueryProxyUserApplyStatusResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the user may apply to pick up for others, and how far the application is.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusResponse extends BaseOutDo {

    private QueryProxyUserApplyStatusResponseData data;

    public void setData(QueryProxyUserApplyStatusResponseData data) {
        this.data = data;
    }

    @Override
    public QueryProxyUserApplyStatusResponseData getData() {
        return data;
    }
}

package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.QueryLogisticComplaintResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The complaint of a logistics package.
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintResponse extends BaseOutDo {

    private QueryLogisticComplaintResponseData data;

    public void setData(QueryLogisticComplaintResponseData data) {
        this.data = data;
    }

    @Override
    public QueryLogisticComplaintResponseData getData() {
        return data;
    }
}

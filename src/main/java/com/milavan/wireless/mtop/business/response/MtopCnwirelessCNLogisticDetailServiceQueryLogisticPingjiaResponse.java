package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.QueryLogisticPingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The evaluation of a logistics package.
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaResponse extends BaseOutDo {

    private QueryLogisticPingjiaResponseData data;

    public void setData(QueryLogisticPingjiaResponseData data) {
        this.data = data;
    }

    @Override
    public QueryLogisticPingjiaResponseData getData() {
        return data;
    }
}

/*
 * Response wrapper for looking up the carrier by mail number. The base class getData is overridden
 * with a covariant return type, so callers receive the typed QueryCpByMailNo payload that setData
 * stored without casting.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 根据运单号查公司类型
 */
public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponse extends BaseOutDo {
    private MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData data;

    @Override
    public MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData data) {
        this.data = data;
    }
}

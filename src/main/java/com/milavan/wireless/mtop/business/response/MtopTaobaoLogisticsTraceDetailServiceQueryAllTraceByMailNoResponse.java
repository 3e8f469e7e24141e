/*
 * Response wrapper for the full trace query by mail number; its payload is a
 * LogisticsPackageItemResult, the same type the order-code trace response uses.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItemResult;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoResponse extends BaseOutDo {
    private LogisticsPackageItemResult data;

    @Override
    public LogisticsPackageItemResult getData() {
        return data;
    }

    public void setData(LogisticsPackageItemResult data) {
        this.data = data;
    }
}

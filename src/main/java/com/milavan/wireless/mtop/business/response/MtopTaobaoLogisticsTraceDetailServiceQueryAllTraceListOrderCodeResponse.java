/*
 * Response wrapper for the trace list query by order code, sharing LogisticsPackageItemResult with
 * the mail-number trace response; getData returns whatever setData last stored.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItemResult;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeResponse extends BaseOutDo {
    private LogisticsPackageItemResult data;

    @Override
    public LogisticsPackageItemResult getData() {
        return this.data;
    }

    public void setData(LogisticsPackageItemResult data) {
        this.data = data;
    }

}

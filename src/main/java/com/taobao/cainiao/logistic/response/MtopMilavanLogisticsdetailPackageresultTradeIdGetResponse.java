package com.taobao.cainiao.logistic.response;

import com.taobao.cainiao.logistic.response.model.LogisticsdetailPackageresultTradeIdGetResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the logistic detail query by trade: the packages of the trade.
 */
public class MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse extends BaseOutDo {

    private LogisticsdetailPackageresultTradeIdGetResponseData data;

    @Override
    public LogisticsdetailPackageresultTradeIdGetResponseData getData() {
        return data;
    }

    public void setData(LogisticsdetailPackageresultTradeIdGetResponseData data) {
        this.data = data;
    }
}

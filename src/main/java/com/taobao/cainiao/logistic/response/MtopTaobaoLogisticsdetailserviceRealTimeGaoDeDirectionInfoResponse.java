package com.taobao.cainiao.logistic.response;

import com.taobao.cainiao.logistic.response.model.RealTimeGaoDeDirectionInfoResultData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the live route query of a package being delivered.
 */
public class MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public RealTimeGaoDeDirectionInfoResultData result;
    }
}

package com.taobao.milavan.logistic.response;

import com.taobao.cainiao.logistic.response.model.PolyLineInfo;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the route query (the package map's form): the driving legs between a package's
 * trace points.
 */
public class MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public List<PolyLineInfo> result;
    }
}

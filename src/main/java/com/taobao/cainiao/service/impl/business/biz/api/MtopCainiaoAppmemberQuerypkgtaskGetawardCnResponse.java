package com.taobao.cainiao.service.impl.business.biz.api;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of collecting a growth-value award.
 */
public class MtopCainiaoAppmemberQuerypkgtaskGetawardCnResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public GetGrowthAwardResult result;
    }
}

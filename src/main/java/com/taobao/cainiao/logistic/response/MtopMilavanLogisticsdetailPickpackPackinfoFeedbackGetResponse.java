package com.taobao.cainiao.logistic.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A yes/no answer of the logistic detail's small requests (feedback on a sent package, whether a
 * light app is followed): data.result.
 */
public class MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse extends BaseOutDo {

    public ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public boolean result;
    }
}

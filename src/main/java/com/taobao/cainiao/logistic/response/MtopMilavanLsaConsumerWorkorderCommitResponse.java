package com.taobao.cainiao.logistic.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the consumer work order: whether it was taken.
 */
public class MtopMilavanLsaConsumerWorkorderCommitResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public boolean success;
    }
}

package com.taobao.cainiao.logistic.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the receipt confirmation: whether the package now counts as signed.
 */
public class MtopTaobaoLogisticstracedetailserviceConfirmsignResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public SignResult response;
    }

    public static class SignResult implements IMTOPDataObject {
        public boolean success;
    }
}

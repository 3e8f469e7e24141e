package com.taobao.milavan.logistic.response;

import com.taobao.milavan.logistic.response.model.SavePingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of saving a delivery rating.
 */
public class MtopTaobaoWuliupingjiaServiceSavePingjiaResponse extends BaseOutDo {

    private SavePingjiaResponseData data;

    @Override
    public SavePingjiaResponseData getData() {
        return data;
    }

    public void setData(SavePingjiaResponseData data) {
        this.data = data;
    }
}

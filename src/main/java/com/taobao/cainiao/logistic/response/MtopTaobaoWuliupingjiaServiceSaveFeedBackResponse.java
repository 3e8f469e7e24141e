package com.taobao.cainiao.logistic.response;

import com.taobao.milavan.logistic.response.model.SaveFeedBackResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of sending a package report.
 */
public class MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse extends BaseOutDo {

    private SaveFeedBackResponseData data;

    @Override
    public SaveFeedBackResponseData getData() {
        return data;
    }

    public void setData(SaveFeedBackResponseData data) {
        this.data = data;
    }
}

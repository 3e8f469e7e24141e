package com.taobao.cainiao.logistic.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the logistic detail protocol query: the page's protocol as JSON (its globalData
 * and uiProtocolData).
 */
public class MtopMilavanLogisticsProtocolGetResponse extends BaseOutDo {

    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

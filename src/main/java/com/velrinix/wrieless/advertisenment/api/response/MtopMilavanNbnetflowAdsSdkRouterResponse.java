package com.velrinix.wrieless.advertisenment.api.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the ad gateway API; the service reads its data as JSON.
 */
public class MtopMilavanNbnetflowAdsSdkRouterResponse extends BaseOutDo {
    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

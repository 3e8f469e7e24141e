package com.taobao.cainiao.logistic.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the bird assistant entrance query: the entrance as the page's script reads it.
 */
public class MtopMilavanNbfriendBirdAssistantEntranceinfoShowResponse extends BaseOutDo {

    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

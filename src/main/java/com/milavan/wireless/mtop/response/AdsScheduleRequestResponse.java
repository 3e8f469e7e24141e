package com.milavan.wireless.mtop.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to an ad exposure, click or splash report: the report carries no result the
 * app reads, so its data is kept as it came.
 */
public class AdsScheduleRequestResponse extends BaseOutDo {
    private JSONObject data;

    public JSONObject getData() {
        return this.data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

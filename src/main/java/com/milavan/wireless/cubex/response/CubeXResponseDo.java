package com.milavan.wireless.cubex.response;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of a CubeX page's data request; its data is the render protocol and the business data,
 * read as JSON.
 */
public class CubeXResponseDo extends BaseOutDo {
    private JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

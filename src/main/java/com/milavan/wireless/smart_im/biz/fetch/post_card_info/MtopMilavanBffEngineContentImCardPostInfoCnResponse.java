package com.milavan.wireless.smart_im.biz.fetch.post_card_info;

import com.alibaba.fastjson.JSONObject;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the post card info API; its "result" is read by the fetcher as a post card.
 */
public class MtopMilavanBffEngineContentImCardPostInfoCnResponse extends BaseOutDo {

    private JSONObject data;

    @Override
    public JSONObject getData() {
        return this.data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

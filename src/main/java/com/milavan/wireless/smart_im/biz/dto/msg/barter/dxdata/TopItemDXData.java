package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of the top card of a barter chat: the goods asked about, and the button that offers an exchange.
 */
public class TopItemDXData extends BaseTopItemDXData {

    public String information;

    public String imageUrl;

    public String button;

    public JSONObject utEvents;

    public JSONObject eventParams;

    public JSONObject cardEventParams;
}

package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Agoo下发的推送
 */
public interface IAgooCrowdSourceHandler {

    /**
     * 处理取消、抢单、新订单
     */
    public abstract void handle(JSONObject tip);
}

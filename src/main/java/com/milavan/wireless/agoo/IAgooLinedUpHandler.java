package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Agoo下发的排号
 */
public interface IAgooLinedUpHandler {
    /**
     * 处理排号
     */
    void handle(JSONObject linedUpMessage);

}

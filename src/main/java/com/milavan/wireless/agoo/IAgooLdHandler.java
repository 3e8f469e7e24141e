package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Agoo下发的成长
 */
public interface IAgooLdHandler {
    /**
     * 处理成长
     */
    void handle(JSONObject data);

}

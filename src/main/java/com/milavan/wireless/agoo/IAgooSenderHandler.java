package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * 提示更新经纬度
 */
public interface IAgooSenderHandler {


    /**
     * 更新经纬度
     */
    public abstract void handle(JSONObject tip);

}

/*
 * Contract for handling a station notification delivered from Agoo as a parsed JSON object.
 */
package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * 下发给站点的APP内通知
 */
public interface IAgooStationHandler {
    public abstract void handle(JSONObject tip);

}

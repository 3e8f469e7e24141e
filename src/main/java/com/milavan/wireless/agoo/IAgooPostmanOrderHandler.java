/*
 * Contract for postman order pushes from Agoo, with handle and handleV2 entry points that each
 * take parsed JSON.
 */
package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * 下发给快递员的APP内通知
 */
public interface IAgooPostmanOrderHandler {

    /**
     * 处理定时订单是否处理的通知
     */
     void handle(JSONObject tip);

    void handleV2(JSONObject tip);
}

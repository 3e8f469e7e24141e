package com.taobao.windmill.bridge;

/**
 * JS Call Native bridge
 */
public interface JsCallNativeBridge {

    /** 调用 Native
     * @param appId
     * @param clientId
     * @param method
     * @param params
     * */
    Object invoke(String appId, String clientId, String method, String params);

    /** 接收 JS 消息
     * @param appId
     * @param data
     * */
    void postMessage(String appId, String data);

}

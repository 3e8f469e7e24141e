package com.milavan.minisdk.temp;

import com.alibaba.fastjson.JSONObject;

/**
 * How a mini-app plug-in answers the page: an event, its result, or a failure.
 */
public interface PluginCallback {

    void sendEvent(String eventName, JSONObject jsonObject);

    void onSuccess(JSONObject response);

    void onFail(int errorCode, String errorMessage);
}

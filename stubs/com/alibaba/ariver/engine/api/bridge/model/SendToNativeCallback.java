/* Stand-in for the mini-app kernel's answer to a call sent to the native side. */
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToNativeCallback {
    void onCallback(JSONObject result, boolean keepCallback);
}

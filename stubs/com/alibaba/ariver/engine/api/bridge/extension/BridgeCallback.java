/* Stand-in for the mini-app kernel's bridge callback: how an action answers the mini app. */
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject data);

    void sendJSONResponse(JSONObject data, boolean keepAlive);

    void sendBridgeResponse(BridgeResponse response);
}

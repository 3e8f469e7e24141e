/* Stand-in for the mini-app kernel's answer from the page (render) to a message sent to it. */
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToRenderCallback {

    void onCallBack(JSONObject data);
}

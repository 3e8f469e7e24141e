/* Stand-in for Weex's callback by id: hands the data to the page instance through WXSDKManager. */
package com.taobao.weex.bridge;

import com.taobao.weex.WXSDKManager;

public class SimpleJSCallback implements JSCallback {

    private final String instanceId;
    private final String callbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        this.instanceId = instanceId;
        this.callbackId = callbackId;
    }

    @Override
    public void invoke(Object data) {
        WXSDKManager.getInstance().callback(instanceId, callbackId, data, false);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        WXSDKManager.getInstance().callback(instanceId, callbackId, data, true);
    }
}

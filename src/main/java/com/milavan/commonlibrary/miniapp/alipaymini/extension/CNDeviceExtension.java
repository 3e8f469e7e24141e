package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;

/**
 * getDeviceID: the device id (utdid) the app's other services use.
 */
public class CNDeviceExtension implements BridgeExtension {

    @ActionFilter
    @Remote
    public void getDeviceID(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        if (apiContext == null || apiContext.getAppContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        JSONObject response = new JSONObject();
        response.put("deviceId", UTDevice.getUtdid(apiContext.getAppContext()));
        callback.sendJSONResponse(response);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}

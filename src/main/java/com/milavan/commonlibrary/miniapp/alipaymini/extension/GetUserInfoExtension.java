package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.RuntimeUtils;

/**
 * getUserInfo: the signed-in user's id, as the app's web and Flutter pages get it ("user_id").
 */
public class GetUserInfoExtension implements BridgeExtension {

    @ActionFilter
    @Remote
    public void getUserInfo(@BindingCallback BridgeCallback callback) {
        JSONObject response = new JSONObject();
        response.put("user_id", RuntimeUtils.getInstance().getUserId());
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

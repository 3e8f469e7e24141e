package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;

import java.util.Map;

/**
 * The app's account APIs for mini apps: whether the host has its own account, authorizing a scene,
 * and binding a Taobao account, all through the app's AuthorizationCenter.
 */
public class CNAccountExtension implements BridgeExtension {

    @ActionFilter
    @Remote
    public void isSupportCNAccount(@BindingCallback BridgeCallback callback) {
        JSONObject response = new JSONObject();
        response.put("isSupport", true);
        callback.sendJSONResponse(response);
    }

    @ActionFilter
    @Remote
    public void authorize(@BindingParam("sceneCode") String sceneCode, @BindingCallback BridgeCallback callback) {
        if (sceneCode == null || sceneCode.isEmpty()) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        AuthorizationCenter.getInstance().authorize(sceneCode, new ResultCallback(callback));
    }

    @ActionFilter
    @Remote
    public void bindTaobao(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        if (apiContext == null || apiContext.getActivity() == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        AuthorizationCenter.getInstance().bindTaobao(apiContext.getActivity(), new ResultCallback(callback));
    }

    @ActionFilter
    @Remote
    public void isBindTaobao(@BindingCallback final BridgeCallback callback) {
        AuthorizationCenter.getInstance().queryTaobaoBind(new CNBindTBQueryCallback() {
            @Override
            public void onQuery(boolean isBind) {
                JSONObject response = new JSONObject();
                response.put("isBind", isBind);
                callback.sendJSONResponse(response);
            }

            @Override
            public void onError() {
                callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            }
        });
    }

    /** Hands the authorization centre's answer to the mini app: its result map, or the error. */
    private static class ResultCallback implements CNAuthorizeCallback {
        private final BridgeCallback callback;

        ResultCallback(BridgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Map<String, String> map) {
            JSONObject response = new JSONObject();
            if (map != null) {
                response.putAll(map);
            }
            response.put("success", true);
            callback.sendJSONResponse(response);
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
            callback.sendBridgeResponse(new BridgeResponse.Error(errorCode, errorMessage));
        }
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

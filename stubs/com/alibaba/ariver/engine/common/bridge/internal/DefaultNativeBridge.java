/* Stand-in for the mini-app kernel's native bridge: hands a call, by API name with JSON parameters,
 * to the bridge extension the app registered for it (ExtensionManager), and the extension's answer
 * to the callback. */
package com.alibaba.ariver.engine.common.bridge.internal;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

public class DefaultNativeBridge implements NativeBridge {

    @Override
    public void sendToNative(NativeCallContext context, final SendToNativeCallback callback, boolean needPermission) {
        Node node = context.getNode();
        Page page = node instanceof Page ? (Page) node : null;
        App app = node instanceof App ? (App) node : page != null ? page.getApp() : null;
        ExtensionManager.getInstance().callAction(context.getName(), context.getParams(), app, page, null,
                new BridgeCallback() {
                    @Override
                    public void sendJSONResponse(JSONObject response) {
                        if (callback != null) callback.onCallback(response, false);
                    }

                    @Override
                    public void sendJSONResponse(JSONObject response, boolean keep) {
                        if (callback != null) callback.onCallback(response, keep);
                    }

                    @Override
                    public void sendBridgeResponse(BridgeResponse response) {
                        if (callback != null) callback.onCallback(response.get(), false);
                    }
                });
    }
}

/* Stand-in for the mini-app kernel's native bridge: hands a call, by API name with JSON parameters,
 * to the bridge extension the app registered for it (ExtensionManager), and the extension's answer
 * to the callback. The call's context names the app, the activity it shows in (its page's, else
 * the app's) and the kernel's application context. */
package com.alibaba.ariver.engine.common.bridge.internal;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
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
        android.app.Activity activity = page != null && page.getPageContext() != null ? page.getPageContext().getActivity() : null;
        if (activity == null && app != null && app.getAppContext() != null && app.getAppContext().getContext() instanceof android.app.Activity) {
            activity = (android.app.Activity) app.getAppContext().getContext();
        }
        ApiContext apiContext = new ApiContext(app != null ? app.getAppId() : null, activity,
                com.alipay.mobile.quinox.utils.ContextHolder.getContext());
        ExtensionManager.getInstance().callAction(context.getName(), context.getParams(), app, page, apiContext,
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

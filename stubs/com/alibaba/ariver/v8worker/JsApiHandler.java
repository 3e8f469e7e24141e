/* Stand-in for the mini-app V8 worker's JS API handler: a JS API call from the worker
 * ({handlerName, data, callbackId}) goes to the app's bridge extensions by name, and the answer
 * goes back to the worker under the call's callback id. */
package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.fastjson.JSONObject;

public class JsApiHandler {

    private App app;
    private final V8Worker worker;

    public JsApiHandler(App app, V8Worker worker) {
        this.app = app;
        this.worker = worker;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void handleAsyncCall(JSONObject call) {
        if (call == null) return;
        final String name = call.getString("handlerName");
        final String callbackId = call.getString("callbackId");
        JSONObject data = call.getJSONObject("data");
        if (name == null) return;
        Page page = app != null ? app.getActivePage() : null;
        ExtensionManager.getInstance().callAction(name, data, app, page, null, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject result) {
                answer(callbackId, result);
            }

            @Override
            public void sendJSONResponse(JSONObject result, boolean keepAlive) {
                answer(callbackId, result);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answer(callbackId, response == null ? null : response.get());
            }
        });
    }

    private void answer(String callbackId, JSONObject result) {
        if (callbackId == null || worker == null) return;
        JSONObject message = new JSONObject();
        message.put("responseId", callbackId);
        message.put("responseData", result);
        worker.sendMessageToWorker(message);
    }
}

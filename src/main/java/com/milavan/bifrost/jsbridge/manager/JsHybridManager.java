package com.milavan.bifrost.jsbridge.manager;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Native calls of the script's module methods: each call gets an id, and the script's answer
 * under that id goes to the call's callback, once.
 */
public class JsHybridManager extends BaseManager {

    public static final String NAME = "JsHybridManager";

    private final Map<String, NaitveCallback> callbacks = new HashMap<>();
    private int nextId;

    public JsHybridManager(JsContextListener jsContextListener, JsBridgeWorkQueue workQueue,
                           JSBridge.Builder.ExceptionHandler exceptionHandler) {
        super(NAME, jsContextListener, workQueue, exceptionHandler);
        JsFunctionListener functions = functionListener();
        if (functions != null) {
            functions.invokeJSAsyncMethodCallBack(this, managerName, "invokeJSAsyncMethodCallBack", "invokeJSAsyncMethodCallBack");
        }
    }

    /** Runs on the JS thread. */
    public void invokeJSAsyncMethod(String moduleName, String methodName, Object param, NaitveCallback callback) {
        String callbackId;
        synchronized (callbacks) {
            callbackId = String.valueOf(++nextId);
            if (callback != null) {
                callbacks.put(callbackId, callback);
            }
        }
        callJsNow("invokeJSAsyncMethod", moduleName, methodName, param, callbackId);
    }

    public void invokeJSAsyncMethodCallBack(String callbackId, String response) {
        NaitveCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(callbackId);
        }
        if (callback != null) {
            callback.invoke(response);
        }
    }

    @Override
    public void destroy() {
        synchronized (callbacks) {
            callbacks.clear();
        }
        super.destroy();
    }
}

package com.milavan.bifrost.jsbridge.manager;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;

/**
 * A part of the bridge that owns one object of the script's native module interface (named
 * managerName) and calls its functions on the JS thread.
 */
public abstract class BaseManager {

    protected final String managerName;
    protected JsContextListener jsContextListener;
    protected final JsBridgeWorkQueue workQueue;
    protected final JSBridge.Builder.ExceptionHandler exceptionHandler;

    protected BaseManager(String managerName, JsContextListener jsContextListener, JsBridgeWorkQueue workQueue,
                          JSBridge.Builder.ExceptionHandler exceptionHandler) {
        this.managerName = managerName;
        this.jsContextListener = jsContextListener;
        this.workQueue = workQueue;
        this.exceptionHandler = exceptionHandler;
        jsContextListener.addManagerContext(managerName);
    }

    protected JsFunctionListener functionListener() {
        return jsContextListener == null ? null : jsContextListener.getJsFunctionListener();
    }

    /** Calls the script's function of this manager with the values as JSON text, on the JS thread. */
    protected void callJs(final String functionName, final Object... params) {
        workQueue.async(new Action() {
            @Override
            public void call() {
                callJsNow(functionName, params);
            }
        });
    }

    protected String callJsNow(String functionName, Object... params) {
        if (jsContextListener == null) {
            return null;
        }
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = params[i] instanceof String || params[i] == null ? params[i] : JSON.toJSONString(params[i]);
        }
        try {
            return jsContextListener.invokeJSFunction(managerName, functionName, args);
        } catch (Throwable t) {
            if (exceptionHandler != null) {
                exceptionHandler.javaExceptionHandler(managerName + "." + functionName + ": " + t);
            }
            return null;
        }
    }

    public void destroy() {
        if (jsContextListener != null) {
            jsContextListener.clearFunctionMap(managerName);
        }
        jsContextListener = null;
    }
}

package com.milavan.bifrost.jsbridge.manager;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

import java.util.List;
import java.util.Map;

/**
 * Joins a bridge's JS context, once its script has run, to native code: events (JsEventManager),
 * native calls of script methods (JsHybridManager) and script calls of native modules
 * (NativeHybridManager). Made on the JS thread.
 */
public class JsManager {

    public JsEventManager jsEventManager;
    private JsHybridManager jsHybridManager;
    private NativeHybridManager nativeHybridManager;
    private final JSBridge.JSEngineType jsEngineType;

    public JsManager(JsContextListener jsContextListener, JSBridge.Builder.ExceptionHandler exceptionHandler,
                     JsBridgeWorkQueue workQueue, JSBridge.JSEngineType jsEngineType,
                     ContextDebugInterface contextDebugInterface) {
        this.jsEngineType = jsEngineType;
        if (jsContextListener == null) {
            return;
        }
        jsContextListener.initJSObject();
        JsFunctionListener functions = jsContextListener.getJsFunctionListener();
        if (functions == null) {
            return;
        }
        functions.setContextDebugInterface(contextDebugInterface);
        jsEventManager = new JsEventManager(jsContextListener, workQueue, exceptionHandler);
        jsHybridManager = new JsHybridManager(jsContextListener, workQueue, exceptionHandler);
        nativeHybridManager = new NativeHybridManager(jsContextListener, workQueue, exceptionHandler);
    }

    public boolean checkIsInit() {
        return jsEventManager != null && jsHybridManager != null && nativeHybridManager != null;
    }

    public void invokeJSAsyncMethod(String moduleName, String methodName, Object param, NaitveCallback callback) {
        if (jsHybridManager != null) {
            jsHybridManager.invokeJSAsyncMethod(moduleName, methodName, param, callback);
        }
    }

    public void addJsEventListener(String eventName, JSBridge.JsEventListener listener) {
        if (jsEventManager != null) {
            jsEventManager.addJsEventListener(eventName, listener);
        }
    }

    public void registerHandleJsEvent(List<JsEventModule> eventModules) {
        jsEventManager.registerHandleJsEvent(eventModules);
    }

    public void registerHybridDic(List<JsHybridModule> hybridModules) {
        nativeHybridManager.registerHybridDic(hybridModules);
    }

    public void registerNaitveSupportEvent(Map<String, List<String>> events) {
        jsEventManager.registerNaitveSupportEvent(events);
    }

    public void registerJsHybrid() {
        nativeHybridManager.registerJsHybrid();
    }

    /** Starts the script's business code with the main arguments (as JSON). */
    public void loadBusinessClass(Object mainArgs) {
        jsEventManager.callJsNow("loadBusinessClass", mainArgs);
    }

    public void destroy() {
        if (jsEventManager != null) jsEventManager.destroy();
        if (jsHybridManager != null) jsHybridManager.destroy();
        if (nativeHybridManager != null) nativeHybridManager.destroy();
    }
}

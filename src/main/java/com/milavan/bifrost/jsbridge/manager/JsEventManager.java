package com.milavan.bifrost.jsbridge.manager;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events both ways: a JS event (name, data) goes to the listeners added for its name and to the
 * @JSEvent methods of that name; native code fires events at the script's modules.
 */
public class JsEventManager extends BaseManager {

    public static final String NAME = "JsEventManager";

    private final Map<String, List<JSBridge.JsEventListener>> listeners = new HashMap<>();
    private final List<JsEventModule> eventModules = new ArrayList<>();

    public JsEventManager(JsContextListener jsContextListener, JsBridgeWorkQueue workQueue,
                          JSBridge.Builder.ExceptionHandler exceptionHandler) {
        super(NAME, jsContextListener, workQueue, exceptionHandler);
        JsFunctionListener functions = functionListener();
        if (functions != null) {
            functions.handleJsEvent(this, managerName, "handleJsEvent", "handleJsEvent");
        }
    }

    public synchronized void addJsEventListener(String eventName, JSBridge.JsEventListener listener) {
        List<JSBridge.JsEventListener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        list.add(listener);
    }

    public synchronized void registerHandleJsEvent(List<JsEventModule> modules) {
        eventModules.addAll(modules);
    }

    /** Tells the script which events each native module sends. */
    public void registerNaitveSupportEvent(Map<String, List<String>> events) {
        callJsNow("registerNativeSupportEvent", events);
    }

    public void handleJsEvent(String eventName, String eventData) {
        List<JSBridge.JsEventListener> targets;
        List<JsEventModule> modules;
        synchronized (this) {
            List<JSBridge.JsEventListener> list = listeners.get(eventName);
            targets = list == null ? new ArrayList<JSBridge.JsEventListener>() : new ArrayList<>(list);
            modules = new ArrayList<>(eventModules);
        }
        for (JSBridge.JsEventListener listener : targets) {
            listener.handleJsEvent(eventData);
        }
        for (JsEventModule module : modules) {
            for (JsMethodModule method : module.methods) {
                if (method.getMethodName().equals(eventName)) {
                    try {
                        method.method.setAccessible(true);
                        method.method.invoke(module.receiver, eventData);
                    } catch (Throwable t) {
                        if (exceptionHandler != null) {
                            exceptionHandler.javaExceptionHandler("event " + eventName + ": " + t);
                        }
                    }
                }
            }
        }
    }

    /** Fires an event of a native module at the script, on the JS thread. */
    public void sendEventToJs(String moduleName, String eventName, Object data) {
        callJs("handleNativeEvent", moduleName, eventName, data);
    }

    @Override
    public synchronized void destroy() {
        listeners.clear();
        eventModules.clear();
        super.destroy();
    }
}

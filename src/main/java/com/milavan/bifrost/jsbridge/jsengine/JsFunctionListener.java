package com.milavan.bifrost.jsbridge.jsengine;

import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.manager.JsHybridManager;
import com.milavan.bifrost.jsbridge.manager.NativeHybridManager;

/**
 * Puts the native functions that a script calls into a manager's JS object: each one hands its two
 * arguments to the manager named.
 */
public interface JsFunctionListener {

    void setContextDebugInterface(ContextDebugInterface contextDebugInterface);

    /** JS fires an event (name, data) at native listeners. */
    void handleJsEvent(JsEventManager jsEventManager, String managerName, String methodName, String jsFunctionName);

    /** JS answers an asynchronous call of native code (callback id, response). */
    void invokeJSAsyncMethodCallBack(JsHybridManager jsHybridManager, String managerName, String methodName, String jsFunctionName);

    /** JS calls a native method and waits for its answer (method, arguments). */
    void invokeNativeSyncMethod(NativeHybridManager nativeHybridManager, String managerName, String methodName, String jsFunctionName);

    /** JS calls a native method that answers later (method, arguments). */
    void invokeNativeAsyncMethod(NativeHybridManager nativeHybridManager, String managerName, String methodName, String jsFunctionName);

    void garbageCollect();
}

package com.milavan.bifrost.jsbridge.jsengine;

import android.content.Context;
import android.os.Bundle;

import com.milavan.bifrost.jsbridge.JSBridge;

/**
 * One JS context of a bridge, on one JS engine (JSC or JSI): made, run and torn down on the
 * bridge's JS thread.
 */
public interface JsContextListener {

    void initJsContext(Context context, String jsThreadName, Bundle metaBundle);

    /** Reads the script's native module interface once the script has run. */
    void initJSObject();

    void setJsContextInitListener(JSBridge.JsContextInitListener listener);

    void setExceptionHandler(JSBridge.Builder.ExceptionHandler exceptionHandler);

    void evaluateJs(String jsString);

    void clearExceptionHandler();

    void garbageCollect();

    Object getPropertyObjectByKey(String managerName, String key);

    String invokeJSFunction(String managerName, String functionName, Object... params);

    void clearFunctionMap(String managerName);

    JsFunctionListener getJsFunctionListener();

    void addManagerContext(String managerName);

    String getJSThreadName();
}

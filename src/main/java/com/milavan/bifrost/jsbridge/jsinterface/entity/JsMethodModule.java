package com.milavan.bifrost.jsbridge.jsinterface.entity;

import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;

import java.lang.reflect.Method;

/**
 * One annotated method of a module or event receiver: how JS calls it and on which thread it runs.
 */
public class JsMethodModule {

    public final Method method;
    public final JsMethodType methodType;
    public final HybridExecuteThreadType executeThread;

    public JsMethodModule(Method method, JsMethodType methodType) {
        this(method, methodType, HybridExecuteThreadType.JS_THREAD);
    }

    public JsMethodModule(Method method, JsMethodType methodType, HybridExecuteThreadType executeThread) {
        this.method = method;
        this.methodType = methodType;
        this.executeThread = executeThread;
    }

    public String getMethodName() {
        return method.getName();
    }
}

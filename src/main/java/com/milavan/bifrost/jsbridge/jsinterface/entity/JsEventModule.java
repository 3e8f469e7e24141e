package com.milavan.bifrost.jsbridge.jsinterface.entity;

import java.util.List;

/**
 * An object whose @JSEvent methods receive the JS events of the same name.
 */
public class JsEventModule {

    public final String moduleName;
    public final Object receiver;
    public final List<JsMethodModule> methods;

    public JsEventModule(String moduleName, Object receiver, List<JsMethodModule> methods) {
        this.moduleName = moduleName;
        this.receiver = receiver;
        this.methods = methods;
    }
}

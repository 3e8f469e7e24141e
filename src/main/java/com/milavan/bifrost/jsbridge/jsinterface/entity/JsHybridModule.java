package com.milavan.bifrost.jsbridge.jsinterface.entity;

import java.util.List;

/**
 * A native module as JS sees it: its name, the module and its sync and async methods.
 */
public class JsHybridModule {

    public final String moduleName;
    public final BaseHybridModule module;
    public final List<JsMethodModule> methods;

    public JsHybridModule(String moduleName, BaseHybridModule module, List<JsMethodModule> methods) {
        this.moduleName = moduleName;
        this.module = module;
        this.methods = methods;
    }

    public JsMethodModule findMethod(String methodName) {
        for (JsMethodModule m : methods) {
            if (m.getMethodName().equals(methodName)) {
                return m;
            }
        }
        return null;
    }
}

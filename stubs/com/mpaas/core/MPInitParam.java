/* Stand-in for the mPaaS framework (a host program): the start settings: a callback run at start and the settings of each component. */
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {

    public interface MPCallback {
        void onInit();
    }

    /** A component's start settings; MP.init starts each component in turn. */
    public abstract static class ComponentInitParam {
        protected abstract void onFrameworkInit();
    }

    private MPCallback callback;
    private final List<ComponentInitParam> components = new ArrayList<>();

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam setCallback(MPCallback callback) {
        this.callback = callback;
        return this;
    }

    public MPInitParam addComponentInitParam(ComponentInitParam param) {
        components.add(param);
        return this;
    }

    public MPCallback getCallback() {
        return callback;
    }

    public List<ComponentInitParam> getComponentInitParams() {
        return components;
    }
}

/*
 * Swaps an app engine's native bridge for a java.lang.reflect.Proxy that forwards calls through
 * NativeBridgeInvocationHandler, and later puts the saved bridge back. wrapNativeBridge must run
 * first, because it stores the bridge that restoreNativeBridge reinstalls.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

import java.lang.reflect.Proxy;

public class RVToolsBridgeHelper {
    /**
     * Bridge the engine held before wrapping; set on every wrap with a non-null engine, even when
     * the engine is not a BaseEngineImpl and no swap happens.
     */
    private NativeBridge bridge;

    // Replaces the engine's bridge with a dynamic proxy around the original one
    public void wrapNativeBridge(App app){
        RVEngine engine = app.getEngineProxy();
        if(engine == null)
            return;
        bridge = engine.getBridge();
        if(engine instanceof BaseEngineImpl){
            ((BaseEngineImpl) engine).setNativeBridge((NativeBridge)
                    Proxy.newProxyInstance(app.getClass().getClassLoader(),
                            new Class<?>[]{NativeBridge.class},
                            new NativeBridgeInvocationHandler<>(bridge)));
        }
    }

    // Puts the original bridge back if the current one is still a proxy
    public void restoreNativeBridge(App app){
        RVEngine engine = app.getEngineProxy();
        if(engine == null)
            return;
        NativeBridge nativeBridge = engine.getBridge();
        // Restores only while the engine still holds a proxy-class instance, so a non-proxy bridge
        // set in the meantime is left in place; a null saved bridge means nothing is restored.
        if(bridge!=null && Proxy.isProxyClass(nativeBridge.getClass())
                && engine instanceof BaseEngineImpl){
            ((BaseEngineImpl) engine).setNativeBridge(bridge);
        }
    }
}

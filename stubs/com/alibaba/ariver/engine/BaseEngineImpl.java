/* Stand-in for the mini-app kernel's engine base: an engine for one app and node, on the engine stack
 * from its creation to its destruction, with a native bridge (the default one dispatches to the
 * registered bridge extensions) that a tool may replace. */
package com.alibaba.ariver.engine;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.common.bridge.internal.DefaultNativeBridge;
import com.alibaba.ariver.kernel.api.node.Node;

public abstract class BaseEngineImpl implements RVEngine {

    private final String appId;
    private final Node node;
    private Bundle startParams = new Bundle();
    private NativeBridge nativeBridge;
    private Render topRender;

    public BaseEngineImpl(String appId, Node node) {
        this.appId = appId;
        this.node = node;
        EngineStack.getInstance().pushProxy(this);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Node getNode() {
        return node;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    public void setStartParams(Bundle startParams) {
        this.startParams = startParams != null ? startParams : new Bundle();
    }

    protected NativeBridge createNativeBridge() {
        return new DefaultNativeBridge();
    }

    @Override
    public synchronized NativeBridge getBridge() {
        if (nativeBridge == null) nativeBridge = createNativeBridge();
        return nativeBridge;
    }

    public synchronized void setNativeBridge(NativeBridge bridge) {
        this.nativeBridge = bridge;
    }

    @Override
    public Render getTopRender() {
        return topRender;
    }

    public void setTopRender(Render render) {
        this.topRender = render;
    }

    protected void onDestroy() {
    }

    @Override
    public void destroy() {
        onDestroy();
        EngineStack.getInstance().removeProxy(this);
    }
}

/*
 * Bridge intercept proxy that CNManifest registers lazily; every hook here returns false without
 * reading any of its arguments.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.proxy;

import com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.proxy.RVBridgeInterceptProxy;
import com.alibaba.ariver.kernel.api.node.Node;

public class CNMiniRVBridgeInterceptProxy implements RVBridgeInterceptProxy {
    @Override
    public boolean shouldInterceptPreInvoke(String s) {

        return false;
    }

    @Override
    public boolean preDispatch(NativeCallContext nativeCallContext, BridgeResponseHelper bridgeResponseHelper) {

        return false;
    }

    @Override
    public boolean preInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper bridgeResponseHelper) {

        return false;
    }

    @Override
    public boolean postInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper bridgeResponseHelper) {

        return false;
    }
}

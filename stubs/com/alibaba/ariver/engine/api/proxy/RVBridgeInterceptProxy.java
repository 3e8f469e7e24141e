/* Stand-in for the mini-app kernel's bridge hook (a proxy the app supplies): asked before a bridge
 * call is dispatched and around its invocation; true means the hook has answered the call. */
package com.alibaba.ariver.engine.api.proxy;

import com.alibaba.ariver.engine.api.bridge.BridgeResponseHelper;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.node.Node;

public interface RVBridgeInterceptProxy {
    boolean shouldInterceptPreInvoke(String action);

    boolean preDispatch(NativeCallContext nativeCallContext, BridgeResponseHelper responseHelper);

    boolean preInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper responseHelper);

    boolean postInvoke(Node node, NativeCallContext nativeCallContext, ApiContext apiContext, BridgeResponseHelper responseHelper);
}

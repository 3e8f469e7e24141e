/* Stand-in for the mini-app kernel's render bridge: a message for one render (page) goes to the
 * subclass that delivers it. */
package com.alibaba.ariver.engine.common.bridge;

import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.api.node.Node;

public abstract class BaseRenderBridgeImpl {

    private final Node node;

    public BaseRenderBridgeImpl(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }

    public void sendToRender(RenderCallContext context, SendToRenderCallback callback) {
        executeSendToRender(context, callback);
    }

    public abstract void executeSendToRender(RenderCallContext context, SendToRenderCallback callback);
}

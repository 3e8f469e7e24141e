/* Stand-in for the mini-app kernel's engine: one running mini app of an engine type (web, PALADIN,
 * ...), its node, start parameters, native bridge and the render on top. */
package com.alibaba.ariver.engine.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.kernel.api.node.Node;

public interface RVEngine {

    String getEngineType();

    /** The id the engine stack finds it by (the app id for most engines). */
    String getInstanceId();

    String getAppId();

    Node getNode();

    Bundle getStartParams();

    NativeBridge getBridge();

    Render getTopRender();

    void destroy();

    /** Where the app's logic script runs; null when the engine has no worker. */
    default Worker getWorker() {
        return null;
    }
}

/* Stand-in for the mini-app container's app factory: makes the app node of a mini app (the app may
 * give its own factory that adds to it). */
package com.alipay.mobile.nebulax.integration.mpaas;

import com.alibaba.ariver.app.AppNode;

public class NebulaAppFactory implements com.alibaba.ariver.app.proxy.RVAppFactory {

    public AppNode createApp() {
        return new AppNode();
    }
}

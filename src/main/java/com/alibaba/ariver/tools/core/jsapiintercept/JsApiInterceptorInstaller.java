package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;

/**
 * Puts the dev tools between an app's engine and its native bridge, and takes them out again
 * (stand-in for the tools' type).
 */
public class JsApiInterceptorInstaller {

    private final RVToolsBridgeHelper bridgeHelper = new RVToolsBridgeHelper();

    public void install(App app) {
        if (app != null) {
            bridgeHelper.wrapNativeBridge(app);
        }
    }

    public void uninstall(App app) {
        if (app != null) {
            bridgeHelper.restoreNativeBridge(app);
        }
    }
}

/*
 * Reports the JS bridge's engine type and native library paths by delegating to static
 * JSBridgeBifrostUtils helpers. The Context argument of each method is not used.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.taobao.cainiao.JSBridgeService;

public class JSBridgeServiceImpl implements JSBridgeService {
    @Override
    public JSBridge.JSEngineType getJSEngineType(Context context) {
        return JSBridgeBifrostUtils.getJSEngineType();
    }

    @Override
    public String getLibWebviewucSoPath(Context context) {
        return JSBridgeBifrostUtils.getLibwebviewucSoPath();
    }

    @Override
    public String getLibJsiSoPath(Context context) {
        return JSBridgeBifrostUtils.getLibJsiSoPath();
    }
}

package com.taobao.cainiao;

import android.content.Context;
import com.milavan.bifrost.jsbridge.JSBridge;

/**
 * Implemented by JSBridgeServiceImpl; registered by name with the service managers.
 */
public interface JSBridgeService {
    JSBridge.JSEngineType getJSEngineType(Context context);
    String getLibWebviewucSoPath(Context context);
    String getLibJsiSoPath(Context context);
}

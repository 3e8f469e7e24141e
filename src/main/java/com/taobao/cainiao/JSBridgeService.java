package com.taobao.cainiao;

import android.content.Context;
import com.milavan.bifrost.jsbridge.JSBridge;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by JSBridgeServiceImpl; registered by name with the service managers.
 */
public interface JSBridgeService extends CommonService {
    JSBridge.JSEngineType getJSEngineType(Context context);
    String getLibWebviewucSoPath(Context context);
    String getLibJsiSoPath(Context context);
}

package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.model.BindThirdPlatformModel;

/**
 * A page's binding of the user's Kuaishou account ("bindThirdPlatform", platform "kuaishou"). The
 * Kuaishou sign-in SDK offers no sign-in on this device, so the page is told the binding failed.
 */
public class CNHybridThirdKuaishou extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"bindThirdPlatform".equals(action)) {
            return false;
        }
        BindThirdPlatformModel model = params == null ? null : JSON.parseObject(params, BindThirdPlatformModel.class);
        if (model == null || !"kuaishou".equals(model.platform)) {
            callbackContext.error();
            return true;
        }
        callbackContext.error("{\"msg\":\"kuaishou sign-in unavailable\"}");
        return true;
    }
}

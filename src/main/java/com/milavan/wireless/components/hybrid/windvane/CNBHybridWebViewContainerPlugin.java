package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * A page's handling of the web view container it is shown in: "close" closes the container.
 */
public class CNBHybridWebViewContainerPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"close".equals(action)) {
            return false;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
            callbackContext.success();
        } else {
            callbackContext.error();
        }
        return true;
    }
}

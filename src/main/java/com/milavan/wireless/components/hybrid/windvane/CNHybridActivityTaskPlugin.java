package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * A page's handling of its own screen: "closeCurrentPage" closes it, "moveTaskToBack" sends the
 * app to the background.
 */
public class CNHybridActivityTaskPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) mContext;
        if ("closeCurrentPage".equals(action)) {
            activity.finish();
        } else if ("moveTaskToBack".equals(action)) {
            activity.moveTaskToBack(true);
        } else {
            return false;
        }
        callbackContext.success();
        return true;
    }
}

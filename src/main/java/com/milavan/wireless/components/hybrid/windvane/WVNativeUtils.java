/*
 * Answers the bridge action "nativeBack" by finishing the hosting Activity, which closes the web
 * page's screen.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.HybridWVNativeModule;

public class WVNativeUtils extends WVHybridBasePlugin implements HybridWVNativeModule {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("nativeBack".equals(action)) {
            // A context that is null or is not an Activity is ignored, yet the action still
            // returns true as handled.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            return true;
        } else {
            return false;
        }
    }

}

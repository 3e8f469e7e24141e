/*
 * Handles goToPersonalCourier by navigating through Nav to a fixed in-app URI and replying
 * success. Other actions, or a host that is not a BaseWebViewActivity, return false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.navigation.Nav;

public class CNPersonalCourier extends WVApiPlugin {
    private final String ACTION = "goToPersonalCourier";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        BaseWebViewActivity mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }

        if (mActivity == null) {
            return false;
        }

        if (ACTION.equals(action)) {
            // The params string is ignored, so every call opens the same page.
            Nav.from(mContext).toUri("guoguo://go/postman_order");
            callbackContext.success();
            return true;
        }

        return false;
    }
}

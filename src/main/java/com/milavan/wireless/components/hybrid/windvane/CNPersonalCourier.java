package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.router.Router;

/**
 * Opens the courier order page through the router for "goToPersonalCourier". Other actions return
 * false.
 */
public class CNPersonalCourier extends WVApiPlugin {

    private final String ACTION = "goToPersonalCourier";
    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if (mContext == null) {
            return false;
        }
        if (ACTION.equals(action)) {
            Router.from(mContext).toUri(
                "guoguo://go/postman_order");
            // Success is sent right after routing starts, not after the page opens.
            callBackContext.success();
            return true;
        } else {
            return false;
        }
    }
}

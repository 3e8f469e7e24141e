package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.utils.RuntimeUtils;

/**
 * A page's request to sign the user in again with the stored session: a signed-in user gets
 * success at once; otherwise the app's auto login starts and the page is told it is not signed in.
 */
public class CNHybridAutoLogin extends WVApiPlugin {
    private final String AUTO_LOGIN_ACTION = "autoLogin";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!AUTO_LOGIN_ACTION.equals(action)) {
            return false;
        }
        if (RuntimeUtils.isLogin()) {
            callbackContext.success();
        } else {
            RuntimeUtils.autoLogin();
            callbackContext.error();
        }
        return true;
    }
}

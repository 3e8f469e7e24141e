package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.wireless.utils.RuntimeUtils;

/**
 * Tells a page the signed-in account (user id and nick); no signed-in user is a failure.
 */
public class CNHybridCNAccount extends WVApiPlugin {
    private final String GET_ACCOUNT_ACTION = "getAccountInfo";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!GET_ACCOUNT_ACTION.equals(action)) {
            return false;
        }
        if (!RuntimeUtils.isLogin()) {
            callbackContext.error();
            return true;
        }
        WVResult result = new WVResult();
        result.addData("userId", RuntimeUtils.getInstance().getUserId());
        result.addData("nick", RuntimeUtils.getInstance().getNickName());
        callbackContext.success(result);
        return true;
    }
}

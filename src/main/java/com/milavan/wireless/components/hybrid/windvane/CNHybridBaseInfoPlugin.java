package com.milavan.wireless.components.hybrid.windvane;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.wireless.utils.AppUtils;

/**
 * Tells a page the app's version and the device's system version, model and platform.
 */
public class CNHybridBaseInfoPlugin extends WVApiPlugin {
    private final String GET_BASE_INFO_ACTION = "getBaseInfo";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!GET_BASE_INFO_ACTION.equals(action)) {
            return false;
        }
        WVResult result = new WVResult();
        result.addData("appVersion", AppUtils.getAppVerName(mContext));
        result.addData("systemVersion", Build.VERSION.RELEASE);
        result.addData("appModel", Build.MODEL);
        result.addData("appPlatform", "Android");
        callbackContext.success(result);
        return true;
    }
}

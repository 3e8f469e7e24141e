/*
 * Shows or hides a loading indicator through CNWXFeaturesModuleUtil for the showLoading and
 * hideLoading bridge calls, acting only when the web view context is an Activity.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;

public class CNWXCommonLoading extends WVApiPlugin {
    private static final String SHOWLOADING_ACTION = "showLoading";
    private static final String HIDELOADING_ACTION = "hideLoading";


    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (SHOWLOADING_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                CNWXFeaturesModuleUtil.showLoading(wvCallBackContext.getWebview().getContext());
            }
        } else if (HIDELOADING_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                // hideLoading is called with no context, unlike showLoading.
                CNWXFeaturesModuleUtil.hideLoading();
            }
        }
        // success() is sent for every action, including unknown ones and non-Activity contexts
        // where nothing was shown or hidden.
        wvCallBackContext.success();
        return true;
    }
}

/*
 * Serves three location bridge calls, each only when the web view context is an Activity.
 * isLocationEnable reports HybridLocationUtils' permission check as enable. getLocation asks
 * HybridLocationUtils for a position and returns latitude, longitude, accuracy and locationType.
 * goToLocationSetting opens the settings page and returns an empty map. Every reply is wrapped by
 * CNWXBaseCallBack.getCallBackOption with WEEX_HY_SUCCESS. Non-Activity contexts and unknown
 * actions send no callback.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonLocation extends WVApiPlugin {
    private final String ISLOCATIONENABLE_ACTION = "isLocationEnable";
    private final String GETLOCATION_ACTION = "getLocation";
    private final String GO_TO_LOCATION_SETTING_ACTION = "goToLocationSetting";
    /**
     * Event name fired on the plugin's web view with each location result.
     */
    private final String WEB_CALLBACK= "cnLocationGot";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (ISLOCATIONENABLE_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                boolean isEnable = HybridLocationUtils.locationPermissionEnable(wvCallBackContext.getWebview().getContext());
                Map<String, Object> dicParams = new HashMap<>();
                dicParams.put("enable", isEnable);
                String enbaleResultString
                        = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                wvCallBackContext.success(enbaleResultString);
            }
        } else if (GETLOCATION_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                // The listener is invoked by HybridLocationUtils, possibly after execute has
                // returned, so wvCallBackContext is captured as final and answered from inside it.
                // If the listener is never called, the page gets no reply.
                HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                    @Override
                    public void onGetLocation(CNGeoLocation2D cnGeoLocation2D) {
                        Map<String, Object> dicParams = new HashMap<>();
                        dicParams.put("latitude", cnGeoLocation2D.latitude);
                        dicParams.put("longitude", cnGeoLocation2D.longitude);
                        dicParams.put("accuracy", cnGeoLocation2D.accuracy);
                        dicParams.put("locationType", cnGeoLocation2D.locationType);
                        String locationResultString = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                                CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                        wvCallBackContext.success(locationResultString);
                        // The event carries the same JSON string as the success callback, so
                        // listeners of cnLocationGot receive the same payload as the caller.
                        WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, locationResultString);

                    }
                });
            }
        } else if (GO_TO_LOCATION_SETTING_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                // The settings page is opened before replying, and the reply, an empty map, says
                // nothing about what the user did there.
                CNWXFeaturesModuleUtil.jumpToLocationSettingPage((Activity) wvCallBackContext.getWebview().getContext());
                Map<String, Object> dicParams = new HashMap<>();
                String locationResultString = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                wvCallBackContext.success(locationResultString);
            }
        }
        return true;
    }
}

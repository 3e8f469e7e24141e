/*
 * Exposes location features to a web page: a permission check, a one-shot location fix, and jumps
 * to the system location settings or the app's settings page. Each action first requires the
 * webview's context to be an Activity; if it is not, execute returns true without answering.
 * getLocation hands its parsed options to HybridLocationUtils, and when the listener delivers a
 * fix it replies and fires cnLocationGot. execute returns true for every action name, and
 * onDestroy calls the static HybridLocationUtils.destroy().
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CNHybridLocationService extends WVApiPlugin {

    private final String ISLOCATIONENABLE_ACTION      = "isLocationEnable";
    private final String GETLOCATION_ACTION           = "getLocation";
    private final String GO_TO_LOCATION_SETTING_ACTION = "goToLocationSetting";
    private final String GO_TO_APP_SETTING_ACTION     = "goToAppSetting";

    private final String WEB_CALLBACK = "cnLocationGot";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if(ISLOCATIONENABLE_ACTION.equals(action)){
            // Returning true here marks the call as handled, even though no success or error reply
            // is sent.
            if(!(wvCallBackContext.getWebview().getContext() instanceof Activity)){
                return true;
            }
            boolean enableLocation = HybridLocationUtils.locationPermissionEnable(wvCallBackContext.getWebview().getContext());
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("enable",enableLocation);
            String callBackResult = JSON.toJSONString(
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            wvCallBackContext.success(callBackResult);
        } else if(GETLOCATION_ACTION.equals(action)){
            if(!(wvCallBackContext.getWebview().getContext() instanceof Activity)){
                return true;
            }

            try {
                JSONObject jsonObject = JSON.parseObject(params);
                // getBooleanValue yields false for a missing key, so requesting permission and
                // setting a custom accuracy are both opt-in.
                final boolean requestPermission = jsonObject.getBooleanValue("requestPermission");
                boolean assignAccuracy = jsonObject.getBooleanValue("assignAccuracy");
                Boolean useCache = jsonObject.getBoolean("useCache");
                // useCache, by contrast, defaults to true when the key is absent, which is why it
                // is read as a nullable Boolean.
                if(useCache == null){
                    useCache = true;
                }
                // For example, {} gives accuracy 10, while {"assignAccuracy":true,"accuracy":50}
                // gives 50. assignAccuracy true with no accuracy key gives 0.
                float accuracy = assignAccuracy ? jsonObject.getFloatValue("accuracy") : 10;
                // The fix is delivered twice, as the callback reply and as the cnLocationGot page
                // event, each carrying latitude, longitude, accuracy and locationType.
                HybridLocationUtils.getLocationWithPermission(new HybridLocationUtils.LocationListener() {
                    @Override
                    public void onGetLocation(CNGeoLocation2D location) {
                        Map<String,Object> map = new HashMap<String, Object>();
                        map.put("latitude",location.latitude);
                        map.put("longitude",location.longitude);
                        map.put("accuracy",location.accuracy);
                        map.put("locationType",location.locationType);
                        String callBackResult = JSON.toJSONString(
                                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                        wvCallBackContext.success(callBackResult);
                        WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);
                    }
                },requestPermission,useCache,accuracy,0L,mContext,params);
            } catch (Exception e) {
                // This catches failures while parsing params or starting the request, for instance
                // params that are not a JSON object, and answers with HY_FAILED.
                wvCallBackContext.error("HY_FAILED");
            }
        } else if(GO_TO_LOCATION_SETTING_ACTION.equals(action)) {
            if(!(wvCallBackContext.getWebview().getContext() instanceof Activity)){
                return true;
            }
            CNWXFeaturesModuleUtil.jumpToLocationSettingPage((Activity) (wvCallBackContext.getWebview().getContext()));
            Map<String, Object> map = new HashMap<String, Object>();
            String callBackResult = JSON.toJSONString(
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            // Success here only means the settings page was requested; the page is not told
            // whether location was then turned on.
            wvCallBackContext.success(callBackResult);
        } else if(GO_TO_APP_SETTING_ACTION.equals(action)) {
            if(!(wvCallBackContext.getWebview().getContext() instanceof Activity)){
                return true;
            }
            try {
                PermissionRationUtil.gotoPermissionSetting(wvCallBackContext.getWebview().getContext());
            } catch(Exception e) {
                // If the permission-settings jump throws, a toast asks the user to open the app
                // settings by hand, and success is still reported below.
                ToastUtil.show(wvCallBackContext.getWebview().getContext(),
                        "无法跳转到设置页面，请手动进入应用设置中");
            }

            Map<String, Object> map = new HashMap<String, Object>();
            String callBackResult = JSON.toJSONString(
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            wvCallBackContext.success(callBackResult);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        HybridLocationUtils.destroy();
    }


}

/*
 * Answers Weex location requests: getLocation asks HybridLocationUtils for a position and returns
 * latitude and longitude through the callback, isLocationEnable reports the permission state, and
 * goToLocationSetting opens the location settings page. Results come back as success envelopes,
 * with a false flag and a message when there is no context.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.app.Activity;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNWXLocationModule extends WXModule {

    @WXModuleAnno
    public void getLocation(String params, final String eventCallback ,final String callBack) {
        // Without a context no lookup starts, and the page gets the false flag with an explanatory
        // message instead.
        if (mWXSDKInstance.getContext() == null) {
            WXSDKManager.getInstance().callback(
                    this.mWXSDKInstance.getInstanceId(),
                    callBack,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null,false, "WXSdkInstance mContext == null")
            );
            return;
        }

        // The reply is sent from the listener rather than from this method, so getLocation returns
        // before the page hears anything.
        HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
            @Override
            public void onGetLocation(CNGeoLocation2D location) {
                final Map<String, Object> map = new HashMap<>();
                map.put("latitude", location.latitude);
                map.put("longitude", location.longitude);
                map.put("succeed", true);
                // The instance is checked again because the listener may run after the page
                // instance has been cleared.
                if(mWXSDKInstance != null) {
                    WXSDKManager.getInstance().callback(
                            mWXSDKInstance.getInstanceId(),
                            callBack,
                            CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)
                    );
                }
            }
        });
    }

    @WXModuleAnno
    public void isLocationEnable(String param,String callBack) {
        // Reports only whether location permission is granted, as {enable: true} or {enable:
        // false}.
        boolean enable = HybridLocationUtils.locationPermissionEnable(mWXSDKInstance.getContext());
        Map<String, Object> status = new HashMap<>();
        status.put("enable",enable);
        WXSDKManager.getInstance().callback(
                this.mWXSDKInstance.getInstanceId(),
                callBack,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, status, null, true, null)
        );
    }

    @WXModuleAnno
    public void goToLocationSetting(String param ,String callBack) {
        Map<String, Object> map;
        // Settings open only from an Activity context; any other context fires no callback, so the
        // page gets no reply.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            CNWXFeaturesModuleUtil.jumpToLocationSettingPage((Activity) mWXSDKInstance.getContext());
            map = new HashMap<>();
            WXSDKManager.getInstance().callback(
                    this.mWXSDKInstance.getInstanceId(),
                    callBack,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)
            );
        }

    }
}

/*
 * Gives Weex pages device and app facts and a check of whether another app is installed. Each call
 * is answered once through WXSDKManager.callback, using the callback id the page passed.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.AppInstallInfoModel;
import com.milavan.wireless.components.hybrid.model.NativeDetectorResultData;
import com.milavan.wireless.weex.model.NativeDetectorResultModel;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridNativeDetectorModule extends WXModule {
    /**
     * Answers a flat string map with the app version name, the Android release, the platform name,
     * Build.MODEL, Build.SERIAL under udid, and HybridNativeDetectorUtils' environment value
     * turned into text with String.valueOf. param is not read.
     */
    @WXModuleAnno
    public void getModelInfo(String param, final String callback) {
        NativeDetectorResultModel cnRnHybridInfoModel = new NativeDetectorResultModel();
        NativeDetectorResultData result = new NativeDetectorResultData();
        Map<String, String> info = new HashMap<>();
        info.put("appVersion", AppUtils.getAppVerName(mWXSDKInstance.getContext()));
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("appPlatform", "Android");
        info.put("appModel", Build.MODEL);
        info.put("udid", Build.SERIAL);
        info.put("netEnvironment", String.valueOf(HybridNativeDetectorUtils.getInstance().getEnviroment()));

        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, info, null, true, null));
    }

    /**
     * param must be JSON with a packageName field. The reply is {appInstalled: true|false} with
     * success true, taken from AppUtils.isAppAvilible on the instance context.
     */
    @WXModuleAnno
    public void isAppInstalled(String param, final String callback) {

        Map<String, Object> map = new HashMap<>();

        // A parse failure or a null model is caught here, and the reply reports failure.
        try {
            AppInstallInfoModel appInstallInfoModel = JSON.parseObject(param, AppInstallInfoModel.class);
            boolean ret = AppUtils.isAppAvilible(mWXSDKInstance.getContext(), appInstallInfoModel.packageName);
            map.put("appInstalled", ret);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

}

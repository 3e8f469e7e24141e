/*
 * Reports device and app details to a Weex page. getModelInfo fills a map with the app version, OS
 * release, the fixed platform "Android", device model, serial number and a numeric environment
 * code, and always answers the callback with true. There is no try block, so an exception here
 * propagates out of the method instead of producing a false callback.
 */
package com.milavan.wireless.weex.modules;

import android.os.Build;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.weex.model.NativeDetectorResultData;
import com.milavan.wireless.weex.model.NativeDetectorResultModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNNativeDetectorModule extends WXModule {

    @WXModuleAnno
    public void getModelInfo(String params, String callback) {

        NativeDetectorResultModel resultModel = new NativeDetectorResultModel();
        NativeDetectorResultData data = new NativeDetectorResultData();
        Map map = new HashMap();
        map.put("appVersion", AppUtils.getAppVerName(mWXSDKInstance.d()));
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("appPlatform", "Android");
        map.put("appModel", Build.MODEL);
        map.put("udid", Build.SERIAL);
        map.put("netEnvironment", getEnviroment());

        WXSDKManager.a().a(mWXSDKInstance.c(),
                callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                                null, true, null));
    }

    /**
     * 获取接入环境
     * @return 1:test  3: prepare  4:online
     */
    private int getEnviroment() {
        Stage stage = MilavanApplication.getInstance().getStage();
        // 4 is the default, so any Stage other than TEST or PRE, a null one included, yields 4;
        // for example, Stage.PRE yields 3.
        int result = 4;
        if (Stage.TEST == stage) {
            result = 1;
        } else if (Stage.PRE == stage) {
            result = 3;
        } else if (Stage.ONLINE == stage) {
            result = 4;
        }
        return result;
    }
}

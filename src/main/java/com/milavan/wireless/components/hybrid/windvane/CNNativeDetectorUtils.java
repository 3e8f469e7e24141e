/*
 * Answers two device queries from the page. getModelInfo reports the app version, OS release,
 * platform, device model, Build.SERIAL and the network environment from HybridNativeDetectorUtils.
 * isAppInstalled reports whether a given package is installed, using AppUtils. Each result is
 * built as a model, serialised with fastjson and reparsed into an org.json object for WVResult.
 * Other actions or a null context return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.model.NativeDetectorAppInstalledData;
import com.milavan.wireless.weex.model.NativeDetectorResultData;
import com.milavan.wireless.weex.model.NativeDetectorResultModel;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CNNativeDetectorUtils extends WVApiPlugin {

    private final String TAG = getClass().getSimpleName();

    private final String ACTION_GETMODEL_INFO = "getModelInfo";
    private final String ACTION_IS_APP_INSTALLED = "isAppInstalled";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = false;

        if (mContext == null) {
            return result;
        }

        if (ACTION_GETMODEL_INFO.equals(action)) {
            NativeDetectorResultModel model = new NativeDetectorResultModel();
            NativeDetectorResultData data = new NativeDetectorResultData();
            data.appVersion = AppUtils.getAppVerName(mContext);
            data.systemVersion = Build.VERSION.RELEASE;
            data.appPlatform = "Android";
            data.appModel = Build.MODEL;
            data.udid = Build.SERIAL;
            data.netEnvironment = HybridNativeDetectorUtils.getInstance().getEnviroment();
            model.success = true;
            model.data = data;

            // The fastjson string is reparsed because setData takes an org.json JSONObject. If
            // that parse fails, the stack trace is printed and success is still sent with no data
            // set.
            WVResult wvResult = new WVResult();
            try {
                wvResult.setData(new JSONObject(JSON.toJSONString(model)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.success(wvResult);
            result = true;
        } else if (ACTION_IS_APP_INSTALLED.equals(action)) {
            try {
                JSONObject paramsJson = new JSONObject(params);
                // optString yields an empty string when packageName is absent, so the installed
                // check still runs with that value.
                String packageName = paramsJson.optString("packageName");

                NativeDetectorAppInstalledData data = new NativeDetectorAppInstalledData();
                data.appInstalled = AppUtils.isAppAvilible(mContext, packageName);

                WVResult wvResult = new WVResult();
                wvResult.setData(new JSONObject(JSON.toJSONString(data)));
                callback.success(wvResult);
            } catch (JSONException e) {
                e.printStackTrace();
                // Only params that are not valid JSON, or a failed reparse of the result, reach
                // this error reply. The method still returns true because the action was
                // recognised.
                callback.error();
            }
            result = true;
        }
        return result;
    }
}

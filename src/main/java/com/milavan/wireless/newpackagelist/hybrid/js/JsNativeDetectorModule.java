/*
 * Answers synchronous JavaScript queries about the device, the app and the current user. Each
 * method builds a small data map and wraps it with ProtocolHelper into the response map that the
 * bridge returns at once. Only isAppInstalled reads params, and the other methods ignore them.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.os.Build;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsNativeDetectorModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNJSContextNativeDetector";
    }

    @JSSyncHybrid
    public Map getModelInfo(String params) {
        // Values come from Android's Build constants, app and network helpers that take the
        // container context, and the HybridNativeDetectorUtils singleton. The response is always
        // marked as a success.
        Map<String, Object> modelInfo = new HashMap<>();
        modelInfo.put("appVersion", AppUtils.getAppVerName(mContainerContext));
        modelInfo.put("systemVersion", Build.VERSION.RELEASE);
        modelInfo.put("appPlatform", "Android");
        modelInfo.put("appModel", Build.MODEL);
        // "udid" carries the serial that Android's Build reports, not an identifier made by the
        // app.
        modelInfo.put("udid", Build.SERIAL);
        modelInfo.put("networkAvailable", Boolean.valueOf(NetworkUtil.isConnectInternet(mContainerContext)));
        modelInfo.put("netEnvironment", HybridNativeDetectorUtils.getInstance().getEnviroment());
        return ProtocolHelper.getJsResponseData(true, modelInfo, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map isAppInstalled(String params) {
        Map<String, Object> responseData;
        try {
            // Params are parsed with org.json. Malformed JSON becomes an error response, while a
            // missing packageName key does not stop parsing, since optString supplies a default.
            JSONObject jsonObject = new JSONObject(params);
            String packageName = jsonObject.optString("packageName");
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("appInstalled", AppUtils.isAppAvilible(mContainerContext, packageName));
            responseData = ProtocolHelper.getJsResponseData(true, mapData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
            responseData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
        return responseData;
    }

    @JSSyncHybrid
    public Map getUserInfo(String params) {
        Map<String, Object> userInfo = new HashMap<>();
        // The user id is read from the RuntimeUtils singleton at call time, and the response is
        // always a success.
        userInfo.put("userId", RuntimeUtils.getInstance().getUserId());
        return ProtocolHelper.getJsResponseData(true, userInfo, JsResponseCodeType.CNJSResponseSuccess);
    }
}

/*
 * Answers synchronous JavaScript queries about the device and app: model and OS details with
 * network state, whether a package is installed, and the current user id. Each method builds a
 * plain map and wraps it with ProtocolHelper as a success response, using the inherited
 * mContainerContext as the app context.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Build;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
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
    public Map getModelInfo(String cmd) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("appVersion", AppUtils.getAppVerName(mContainerContext));
        resultMap.put("systemVersion", Build.VERSION.RELEASE);
        resultMap.put("appPlatform", "Android");
        resultMap.put("appModel", Build.MODEL);
        // Build.SERIAL is reported under the udid key, so JavaScript receives the hardware serial
        // as its device id.
        resultMap.put("udid", Build.SERIAL);
        resultMap.put("networkAvailable", NetworkUtil.isConnectInternet(mContainerContext));

        // The environment label comes from the HybridNativeDetectorUtils singleton rather than
        // being worked out here.
        resultMap.put("netEnvironment", HybridNativeDetectorUtils.getInstance().getEnviroment());

        return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSSyncHybrid
    public Map isAppInstalled(String cmd) {
        try {
            JSONObject json = new JSONObject(cmd);
            // optString returns an empty string when packageName is missing, so the lookup still
            // runs and its result is reported.
            String packageName = json.optString("packageName");
            Map<String, Object> resultMap = new HashMap<>();
            boolean isInstalled = AppUtils.isAppAvilible(mContainerContext, packageName);
            resultMap.put("appInstalled", isInstalled);
            return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when cmd is not valid JSON, and the result is an error response with no
        // data.
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
    }

    @JSSyncHybrid
    public Map getUserInfo(String cmd) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("userId", RuntimeUtils.getInstance().getUserId());
        return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
    }

}

/*
 * Serves Flutter config lookups: getConfig reads groupName, key and an optional defaultConfig,
 * asks the HybridConfigCenterApi in mApi for the value, and returns it under "data" in a
 * ProtocolHelper success response. Any other method name gets notImplemented.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

public class FlutterOrangePlugin extends BaseMethodPlugin  {

    @Override
    public void onMethodCall(String methodName, MethodCallWrapper wrapper) {
        switch (methodName) {
            case "getConfig":
                String groupName = wrapper.getStringArgument("groupName");
                String key = wrapper.getStringArgument("key");
                String defaultConfig = wrapper.getStringArgument("defaultConfig");

                // groupName and key must both be non-empty, or a failure response is sent instead
                // of a lookup; defaultConfig may be absent and is passed through as it is.
                if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(key)) {
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "GroupName or key null")));
                    return;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", mApi.getConfig(groupName, key, defaultConfig));
                wrapper.success(ProtocolHelper.getResponseData(true, map, null));
                break;
            default:
                wrapper.notImplemented();
                break;
        }

    }

    /**
     * One HybridConfigCenterApi instance is created per plugin and reused for every getConfig
     * call.
     */
    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();

    @Override
    public String moduleName() {
        return "CNHybridOrange";
    }
}

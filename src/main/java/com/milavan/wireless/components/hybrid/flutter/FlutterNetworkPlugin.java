/*
 * Runs a network request for Flutter under the module name "CNHybridNetRequest". The
 * "cnNetworkRequest" arguments are serialized to JSON with fastjson and handed to HybridMtopUtils,
 * whose asynchronous callback answers the pending call. A null response becomes a failure with
 * CNJSResponseError. Otherwise getBizCallBackOption copies the response's success, error and data
 * into a map, which is sent inside a successful envelope, so a request-level failure shows only in
 * the inner "success" flag.
 */
package com.milavan.wireless.components.hybrid.flutter;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.utils.HybridMtopUtils;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterNetworkPlugin extends BaseMethodPlugin {
    public static transient volatile IpChange $ipChange;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }
        return "CNHybridNetRequest";
    }

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a14cec", new Object[]{this, flutterEngine});
        } else {
            super.registerWith(flutterEngine);
        }
    }

    @Override
    public void onMethodCall(String methodName, final MethodCallWrapper call) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("29196547", new Object[]{this, methodName, call});
            return;
        }
        switch (methodName) {
            case "cnNetworkRequest":
                // A new helper is made for each request, so no request state is shared between
                // calls.
                HybridMtopUtils util = new HybridMtopUtils();
                // The whole argument object, whatever its shape, becomes a single JSON string for
                // the request helper.
                util.requesMtop(MilavanApplication.getInstance(), JSON.toJSONString(call.arguments), new HybridMtopUtils.HybridMtopResponseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void responseCallback(CNHybridResponse responseResult) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("d77c8ac4", new Object[]{this, responseResult});
                            return;
                        }
                        if (responseResult == null) {
                            call.success(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        } else {
                            // The outer envelope is true here even when the request failed. For
                            // example, a response with success false and an error map sends
                            // {"success":false,"error":{...},"data":null} inside a successful
                            // envelope.
                            Map<String, Object> calloptions = getBizCallBackOption(responseResult.success, responseResult.error, responseResult.data);
                            call.success(ProtocolHelper.getResponseData(true, calloptions, null));
                        }
                    }
                });
                break;
            default:
                call.notImplemented();
        }
    }

    /**
     * Builds a flat three-key map; null error or data values are kept as entries, not left out.
     */
    private Map<String, Object> getBizCallBackOption(boolean _success, Map error, Map data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("912cdbab", new Object[]{this, new Boolean(_success), error, data});
        }
        Map<String, Object> map = new HashMap<>();
        map.put("success", _success);
        map.put("error", error);
        map.put("data", data);
        return map;
    }

    /**
     * Dispatcher entry to the superclass registerWith; any string whose hash does not match throws
     * InstantReloadException, and os[0] must be the FlutterEngine.
     */
    public static Object ipc$super(FlutterNetworkPlugin plugin, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 144788716) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/components/hybrid/flutter/FlutterNetworkPlugin"));
        }
        plugin.super$registerWith((FlutterEngine) os[0]);
        return null;
    }

    private void super$registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }
}

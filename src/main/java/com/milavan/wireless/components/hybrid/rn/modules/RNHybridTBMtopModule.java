/*
 * Forwards network requests from JavaScript to WXMtopRequest and passes its JSON result back to
 * the React Native callback. The request body is the "NativeMap" entry of the incoming map. When
 * its gateType is "top", nothing is sent and the callback is not invoked. A JSONObject result is
 * converted with RNMapUtils and wrapped as success by ProtocolHelper, while an exception thrown
 * while starting the request is reported as failure with an error code.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.taobao.weex.bridge.JSCallback;
import com.milavan.wireless.components.hybrid.weex.modules.mtop.WXMtopRequest;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * mtop请求接口
 */
public class RNHybridTBMtopModule extends ReactContextBaseJavaModule {

    public RNHybridTBMtopModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "mtop";
    }

    @ReactMethod
    public void send(final ReadableMap map, final Callback callback) {
        invokeRequest(map, callback);
    }

    private void invokeRequest(final ReadableMap map, final Callback callback){
        // Default gate, kept when the map cannot be parsed or has no NativeMap entry. A NativeMap
        // without gateType yields null, which is also not "top", so the request is still sent.
        String gateType = "mtop";
        try {
            JSONObject mapObject = JSON.parseObject(map.toString());
            JSONObject object = mapObject.getJSONObject("NativeMap");
            // Any exception from parsing or lookup is swallowed here, and the default gate stays
            // in effect.
            gateType = object.getString("gateType");
        } catch (Exception e) {
        }
        // Only the exact string "top" suppresses the request. In that case the method returns
        // without calling the callback.
        if (!"top".equals(gateType)){
            // The whole NativeMap object, serialized back to a JSON string, becomes the request
            // parameters handed to the sender.
            mtopRequest(JSON.parseObject(map.toString()).getJSONObject("NativeMap").toJSONString(),callback);
        }
    }


    private void mtopRequest(String mtopRequestParams,final Callback callback) {
        try {
            // Adapter from the Weex callback type to the React Native callback. Keep-alive results
            // are ignored, so only the single invoke path answers JavaScript.
            JSCallback jsCallback = new JSCallback(){

                @Override
                public void invokeAndKeepAlive(Object result) {
                }

                @Override
                public void invoke(Object result) {
                    // Only a JSONObject result answers the callback; a null or other result type
                    // leaves JavaScript without a reply.
                    if (result != null && result instanceof JSONObject) {
                        callback.invoke(ProtocolHelper.getCallbackData(true, RNMapUtils.fromJSONObject((JSONObject) result), null));
                    }
                }
            };
            WXMtopRequest wxMtopRequest = new WXMtopRequest();
            wxMtopRequest.send(getCurrentActivity(), mtopRequestParams, jsCallback);
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request arrive here. They are
            // reported as failure with the code "HY_EXCEPTION" and the exception message.
            WritableMap map = new WritableNativeMap();
            map.putString("apiErrorCode", "HY_EXCEPTION");
            map.putString("apiErrorMessage", e.getMessage());
            callback.invoke(ProtocolHelper.getCallbackData(false,null,map));
        }
    }
}

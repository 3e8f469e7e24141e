/*
 * Forwards network requests from React Native JS to HybridMtopUtils and returns the response
 * through the JS callback. invokeRequest reads the "NativeMap" object from the map's JSON string
 * form and takes the isNeedWua flag and gateType from it. For any gate type other than "top", it
 * passes the whole "NativeMap" object as a JSON string to mtopRequest. The response listener
 * converts success, error and data into a React map, and a null response or an exception while
 * starting the request reports false.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.utils.HybridMtopUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Map;

public class RNHybridRequestNetworkModule extends ReactContextBaseJavaModule {

    private  static final String TAG = "RNHybridRequest";


    public RNHybridRequestNetworkModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void cnNetworkRequest(ReadableMap params, Callback callback) {
        // Runs on the thread the bridge calls it on; no UI-thread hop is made.
        invokeRequest(params,callback);
    }

    private void invokeRequest(ReadableMap params, Callback callback){
        // Defaults used when parsing fails: no wua and the mtop gateway. If "isNeedWua" is absent,
        // it reads as false and gateType is still taken from the map.
        boolean isNeedWua = false;
        String gateType = "mtop";
        try {
            Log.d(TAG, "invokeRequest: " + params.toString());
            JSONObject paramsMap = JSON.parseObject(params.toString()).getJSONObject("NativeMap");
            isNeedWua = paramsMap.getBooleanValue("isNeedWua");
            Log.d(TAG, "invokeRequest111: " + isNeedWua);
            // A missing "gateType" gives null, which is not "top", so such requests still take the
            // mtop path.
            gateType = paramsMap.getString("gateType");
        }catch (Exception e){

        }

        // requests for the "top" gateway are not handled here
        if(!"top".equals(gateType)){
            // The entire "NativeMap" object, including isNeedWua and gateType, becomes the request
            // JSON; only the flag is passed separately.
            String requsetJSON = JSON.parseObject(params.toString()).getJSONObject("NativeMap").toJSONString();
            mtopRequest(requsetJSON,isNeedWua,callback);
        }
    }

    private void mtopRequest(String requestJson, boolean isNeedWua, final Callback callback){
        try {
            new HybridMtopUtils().requesMtop(getReactApplicationContext(), requestJson, isNeedWua, new HybridMtopUtils.HybridMtopResponseListener() {
                @Override
                public void responseCallback(CNHybridResponse result) {
                    if(result == null){
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        return;
                    }
                    // Any non-null response gives protocol success true, and the request's own
                    // outcome is the "success" field of the payload.
                    WritableMap callBackParams = getBizCallBackOption(result.success, result.error, result.data);
                    callback.invoke(ProtocolHelper.getCallbackData(true, callBackParams, null));
                }
            });
        }catch (Exception e){
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * Example: success false with an error map yields {success: false, error: {...}, data: {...}},
     * with each map converted by RNMapUtils.MapToRnMap.
     */
    private WritableMap getBizCallBackOption(boolean success, Map error, Map data){
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putBoolean("success",success);
        writableMap.putMap("error", RNMapUtils.MapToRnMap(error));
        writableMap.putMap("data", RNMapUtils.MapToRnMap(data));
        return writableMap;
    }

    @Override
    public String getName() {
        return "CNHybridNetRequest";
    }
}

/*
 * Bridges a JavaScript request for ad slot data to the ad engine and returns the engine's answer
 * through the React Native callback. The parameter map is parsed into a PitIdRequestModel, whose
 * fields are copied into an AdRequest. The engine answers later through a GetAdInfoJsonListener. A
 * JSON array reply becomes a "list" entry in a success envelope. A null reply, an engine failure
 * or an exception all produce the same failure envelope from ProtocolHelper.getCallbackData.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.PitIdRequestModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybirdOperationModule extends ReactContextBaseJavaModule {

    public RNHybirdOperationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this exact name, so renaming it breaks every caller.
        return "CNOperationHybrid";
    }

    @ReactMethod
    public void queryPitDataFromServer(ReadableMap params, final Callback callback) {
        try {
            // The map's string form is what the parser reads; a null model is treated as bad input
            // and answered with a failure.
            final PitIdRequestModel pitIdRequestModel = RNParamParserUtils.parseObject(params.toString(), PitIdRequestModel.class);
            if (pitIdRequestModel == null) {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                return;
            }

            // Only slot id, business name and condition are forwarded; other fields of the model
            // are ignored.
            AdRequest adRequest = new AdRequest();
            adRequest.pit = pitIdRequestModel.pitId;
            adRequest.appName = pitIdRequestModel.bizName;
            adRequest.condition = pitIdRequestModel.condition;
            // The result comes back through the listener rather than as a return value, which is
            // why the callback is final and captured by it.
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String adInfoJson) {
                    if (adInfoJson == null) {
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    } else {
                        WritableNativeMap cb = new WritableNativeMap();
                        // The reply text must be a JSON array: for example "[{...},{...}]" becomes
                        // a two-element list under "list".
                        cb.putArray("list", RNMapUtils.fromJSONArray(JSON.parseArray(adInfoJson)));
                        callback.invoke(ProtocolHelper.getCallbackData(true, cb, null));
                    }
                }

                @Override
                public void onFail(int errorCode, int sourcePhase, String message) {
                    // The error code, phase and message are dropped, so JavaScript sees only a
                    // plain failure.
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while parsing parameters or building the request.
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }
}

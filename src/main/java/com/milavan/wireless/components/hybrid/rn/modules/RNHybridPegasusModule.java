/*
 * Exposes Pegasus tracking to React Native under the module name CNHybridPegasus, the same name
 * WeexComponent registers for its Weex module. A JS call passes a map that is parsed into a
 * PegasusModel, and the model's log is sent through HybridPegasusApi. The returned Result is
 * converted via fastjson into a WritableMap and handed back through the base class's call helper.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.HybridPegasusModule;
import com.milavan.wireless.components.hybrid.api.HybridPegasusApi;
import com.milavan.wireless.components.hybrid.model.PegasusModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.pegasus.model.Result;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridPegasusModule extends RNHybridBaseModule implements HybridPegasusModule {

    private static final String TAG = RNHybridPegasusModule.class.getName();
    private HybridPegasusApi mApi;


    public RNHybridPegasusModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridPegasusApi();
    }

    @ReactMethod
    public void track(final ReadableMap param,final Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                PegasusModel model = parseParamToModel(param, PegasusModel.class);
                // buildArgs runs on the log before the API call, so the API adds the flow id to a
                // log that has already been built.
                model.pegasusLog.buildArgs();
                Result result = mApi.track(model.pegasusLog);
                WritableMap resultMap = new WritableNativeMap();
                JSONObject resultJson = (JSONObject) JSONObject.toJSON(result);
                resultMap.putMap("result", RNMapUtils.fromJSONObject(resultJson));
                // The Boolean is always true here, whatever the Result reports; the tracking
                // outcome travels only inside the result map.
                return new Pair<Boolean, WritableMap>(true, resultMap);
            }

        });
    }

    @Override
    public String getName() {
        return "CNHybridPegasus";
    }
}

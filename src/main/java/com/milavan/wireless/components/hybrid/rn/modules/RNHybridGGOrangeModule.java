/*
 * Reads configuration values through HybridConfigCenterApi for JS. getConfig returns one string
 * for a group and key, with a default; getGroupConfig returns a whole group as a map. Both run on
 * the calling thread, not the UI thread, and report success with a "data" entry, or failure when
 * anything throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Map;

public class RNHybridGGOrangeModule extends ReactContextBaseJavaModule {

    private HybridConfigCenterApi mApi;
    /**
     * Overwritten by each call and read only within that same call, so it keeps no state that
     * matters between requests.
     */
    private ConfigCenterModel mConfigCenterModel;

    public RNHybridGGOrangeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridConfigCenterApi();
    }

    @ReactMethod
    public void getConfig(final ReadableMap map, final Callback callback) {
        try {
            mConfigCenterModel = RNParamParserUtils.parseObject(map.toString(), ConfigCenterModel.class);
            WritableMap writeMap = new WritableNativeMap();
            // A null parsed model throws here and is reported as failure; the default value is
            // handed to the api along with the group and key.
            String reslutStr = mApi.getConfig(mConfigCenterModel.GroupName, mConfigCenterModel.key, mConfigCenterModel.defaultConfig);
            writeMap.putString("data", reslutStr);
            callback.invoke(ProtocolHelper.getCallbackData(true, writeMap, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void getGroupConfig(final ReadableMap map, final Callback callback) {
        try {
            mConfigCenterModel = RNParamParserUtils.parseObject(map.toString(), ConfigCenterModel.class);
            WritableMap writeMap = new WritableNativeMap();
            Map<String, String> resultMap = mApi.getGroupConfig(mConfigCenterModel.GroupName);
            // fastjson turns the String map into a JSONObject so that RNMapUtils can build a React
            // Native map from it under "data".
            JSONObject resultObj = (JSONObject) JSONObject.toJSON(resultMap);
            writeMap.putMap("data", RNMapUtils.fromJSONObject(resultObj));
            callback.invoke(ProtocolHelper.getCallbackData(true, writeMap, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridGGOrange";
    }
}

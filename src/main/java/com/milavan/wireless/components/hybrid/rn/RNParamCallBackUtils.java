package com.milavan.wireless.components.hybrid.rn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Turns a hybrid result model into the map handed back to React Native.
 */
public class RNParamCallBackUtils {

    public static WritableNativeMap getCallBackData(Object model) {
        WritableNativeMap data = new WritableNativeMap();
        JSONObject json = (JSONObject) JSON.toJSON(model);
        if (json != null) {
            data.merge(RNMapUtils.fromJSONObject(json));
        }
        return data;
    }
}

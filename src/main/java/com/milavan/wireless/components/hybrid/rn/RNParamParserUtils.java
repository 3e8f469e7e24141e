package com.milavan.wireless.components.hybrid.rn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the JSON text of a React Native call's parameters into the hybrid model class.
 */
public class RNParamParserUtils {

    public static <T> T parseObject(String params, Class<T> clazz) {
        // A React Native map prints as {"NativeMap":{...}}; web and Weex callers hand the plain object.
        JSONObject json = JSON.parseObject(params);
        JSONObject nativeMap = json == null ? null : json.getJSONObject("NativeMap");
        return JSON.parseObject(nativeMap != null ? nativeMap.toJSONString() : params, clazz);
    }
}

package com.milavan.wireless.cdss.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * JsonUtils under the name the protocol files use.
 */
public class JSONUtil extends JsonUtils {

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        return getIntOrDefault(jsonObject, key, defaultValue);
    }
}

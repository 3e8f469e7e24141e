package com.milavan.wireless.components.bifrost.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The JSON reading of bridge messages under the names most callers use; the work is
 * JsParamParserUtils'. A message is {"success": ..., "data": {...}}: parse and the
 * "JsonObject"/"unwrap" forms read its "data", the others the whole text. Failures give null.
 */
public class BifrostJsonUtil {

    public static <T> T parse(String str, Class<T> cls) {
        return JsParamParserUtils.parseRequestObject(str, cls);
    }

    public static <T> T parseObject(String str, Class<T> cls) {
        return JsParamParserUtils.parseObject(str, cls);
    }

    public static JSONObject parseObject(String str) {
        try {
            return str == null || str.isEmpty() ? null : JSON.parseObject(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject parseJson(String str) {
        return parseObject(str);
    }

    public static JSONObject parseJsonObject(String str) {
        return JsParamParserUtils.getRequestJsonObject(str);
    }

    public static JSONObject unwrapObject(JSONObject jsonObject) {
        return JsParamParserUtils.getRequestJsonObject(jsonObject);
    }
}

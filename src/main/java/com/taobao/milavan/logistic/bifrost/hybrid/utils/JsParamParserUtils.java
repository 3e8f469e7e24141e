/*
 * Static helpers that unwrap parameters from a JS API call, a JSON string whose payload sits under
 * the "data" key, into a JSONObject, a typed object or a typed list using fastjson. Every helper
 * catches any exception, logs it through LogisticLog under "logistic_detail_tag" and returns null.
 * Callers must therefore treat null as missing or malformed input.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.track.LogisticLog;

import java.util.List;

public class JsParamParserUtils {

    private static final String TAG = "JsParamParserUtils";

    /**
     * Parses the string and delegates to the JSONObject overload; for example {"data":{"id":1}}
     * yields requestObject bound from {"id":1}.
     */
    public static <T> T parseRequestObject(String jsParam, Class<T> requestObject) {
        try {
            final JSONObject param = JSON.parseObject(jsParam);
            return parseRequestObject(param, requestObject);
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }

    public static <T> T parseRequestObject(JSONObject jsParam, Class<T> requestObject) {
        try {
            // A null jsParam or an absent "data" key makes this chain throw a
            // NullPointerException, which is caught, so the result is null.
            return JSON.parseObject(jsParam.getJSONObject("data").toJSONString(), requestObject);
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }

    /**
     * 将客户端jsapi调用过来的参数还原为一个jsonobject
     *
     * @param jsParam
     * @return
     */
    public static JSONObject getRequestJsonObject(String jsParam) {
        try {
            // Parse failures are caught here; the overload also returns null for a null object.
            final JSONObject param = JSON.parseObject(jsParam);
            return getRequestJsonObject(param);
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }

    /**
     * 将客户端jsapi调用过来的参数还原为一个jsonobject
     *
     * @param jsParam
     * @return
     */
    public static JSONObject getRequestJsonObject(JSONObject jsParam) {
        if (jsParam == null) {
            return null;
        }
        try {
            // Returns null when "data" is absent; a value that cannot be converted to an object
            // throws and is caught.
            return jsParam.getJSONObject("data");
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }


    public static <T> List<T> parseRequestArrayObject(String jsParam, Class<T> requestObject) {
        try {
            final JSONObject param = JSON.parseObject(jsParam);
            // Expects "data" to be an array: {"data":[{"id":1},{"id":2}]} gives a two-element
            // list. Re-serialising and then parsing converts each element into T.
            return JSON.parseArray(param.getJSONArray("data").toJSONString(), requestObject);
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }

    /**
     * Parses the whole string without unwrapping "data"; an empty or null string returns null
     * without logging.
     */
    public static <T> T parseObject(String jsParam, Class<T> requestObject) {
        try {
            if (!TextUtils.isEmpty(jsParam)) {
                return JSON.parseObject(jsParam, requestObject);
            }
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", TAG + ":" + e.toString());
        }
        return null;
    }

}

/*
 * Reads JSON text that scripts pass to native code. It mostly unwraps the "data" member into a
 * typed object, a typed list or a JSONObject, and reads boolean "success" or "result" answers.
 * Each method catches parse errors and returns null or false instead of throwing, so a caller
 * cannot tell malformed JSON from a missing member. Only parseObject logs the failure.
 */
package com.milavan.wireless.bifrost_dx_ext.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class JsParamParserUtils {
    public static transient volatile IpChange $ipChange;
    private static final String PARAM_DATA = "data";
    public static final String PARAM_SUCCESS = "success";
    private static final String TAG = "JsParamParserUtils";

    /**
     * Parses the text, takes its "data" object, then binds it to clazz by writing it back to text
     * and parsing it again. For example, {"data":{"id":1}} yields a clazz instance with id 1. A
     * missing "data" fails inside the try and gives null.
     */
    public static <T> T parseRequestObject(String json, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("7b4ad5a1", new Object[]{json, clazz});
        }
        try {
            return JSON.parseObject(JSON.parseObject(json).getJSONObject("data").toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as the text form, but starts from an object that is already parsed. A null jsonObject
     * also ends in the catch and gives null.
     */
    public static <T> T parseRequestObject(JSONObject jsonObject, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("fb248783", new Object[]{jsonObject, clazz});
        }
        try {
            return JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the script answered true: the text "true", or JSON whose "result" reads as true.
     */
    public static boolean isResultTrue(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        // Bare "true", in any letter case and with surrounding spaces, is accepted before parsing,
        // since it is not an object with a "result" member.
        if ("true".equalsIgnoreCase(json.trim())) {
            return true;
        }
        try {
            return JSON.parseObject(json).getBooleanValue("result");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isResultTrue, bare "true" is not accepted here. Only an object whose "success" reads
     * as true passes; a missing member gives false.
     */
    public static boolean isSuccess(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e293bb7f", new Object[]{json})).booleanValue();
        } else if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            try {
                return JSON.parseObject(json).getBooleanValue("success");
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Delegates to the JSONObject form; text that fails to parse gives null.
     */
    public static JSONObject getRequestJsonObject(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("d0d11f31", new Object[]{json});
        }
        try {
            return getRequestJsonObject(JSON.parseObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the "data" member as an object. A null input returns null before any lookup, and an
     * absent member also comes back as null.
     */
    public static JSONObject getRequestJsonObject(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("f1c07ce9", new Object[]{jsonObject});
        } else if (jsonObject == null) {
            return null;
        } else {
            try {
                return jsonObject.getJSONObject("data");
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Like parseRequestObject, but for a "data" array whose elements are each bound to clazz; a
     * missing "data" gives null.
     */
    public static <T> List<T> parseRequestArrayObject(String json, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("d177bbf7", new Object[]{json, clazz});
        }
        try {
            return JSON.parseArray(JSON.parseObject(json).getJSONArray("data").toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Binds the whole text, not its "data" member, to clazz. Null or empty text returns null
     * without logging; a parse failure is logged as a warning.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("7e42d1b8", new Object[]{json, clazz});
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, clazz);
            }
            return null;
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }
}

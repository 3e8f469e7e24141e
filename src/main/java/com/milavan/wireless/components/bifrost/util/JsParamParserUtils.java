/*
 * Pulls the "data" member out of a JSON request, given as a string or a fastjson JSONObject, and
 * binds it to a Java class or a list of it, or returns it as a JSONObject; parseObject binds a
 * whole string instead. Each method first checks the static $ipChange field and, when it is set,
 * passes its signature string and arguments to ipc$dispatch and returns that result instead of
 * running its own body. Every method's own body catches parse failures and returns null rather
 * than throwing.
 */
package com.milavan.wireless.components.bifrost.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import java.util.List;

public class JsParamParserUtils {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "JsParamParserUtils";

    public static <T> T parseRequestObject(String str, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("parseRequestObject.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{str, cls});
        }
        try {
            // Parses twice: the outer text becomes a JSONObject, then its "data" object is
            // re-serialized and bound to cls. For example, {"code":0,"data":{"id":5}} binds
            // {"id":5}. A missing "data" makes toJSONString run on null, and the exception is
            // logged and turned into null.
            return (T) JSON.parseObject(JSON.parseObject(str).getJSONObject("data").toJSONString(), (Class) cls);
        } catch (Exception e2) {
            MilavanLog.i(TAG, e2.getMessage());
            return null;
        }
    }

    public static <T> T parseRequestObject(JSONObject jSONObject, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("parseRequestObject.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{jSONObject, cls});
        }
        try {
            // Works like the String overload but skips the outer parse. A null argument or a
            // missing "data" returns null, and unlike that overload nothing is logged.
            return (T) JSON.parseObject(jSONObject.getJSONObject("data").toJSONString(), (Class) cls);
        } catch (Exception unused) {
            return null;
        }
    }

    public static JSONObject getRequestJsonObject(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("getRequestJsonObject.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{str});
        }
        try {
            // If parsing yields null, the overload's null check returns null.
            return getRequestJsonObject(JSON.parseObject(str));
        } catch (Exception unused) {
            return null;
        }
    }

    public static JSONObject getRequestJsonObject(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("getRequestJsonObject.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{jSONObject});
        } else if (jSONObject == null) {
            return null;
        } else {
            try {
                // Returns the nested object itself, not a copy bound to a class; a missing "data"
                // key gives null.
                return jSONObject.getJSONObject("data");
            } catch (Exception unused) {
                return null;
            }
        }
    }

    public static <T> List<T> parseRequestArrayObject(String str, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("parseRequestArrayObject.(Ljava/lang/String;Ljava/lang/Class;)Ljava/util/List;", new Object[]{str, cls});
        }
        try {
            // Expects "data" to be an array: {"data":[{"id":1},{"id":2}]} gives a two-element
            // list. A missing "data" throws on null inside the try, so the method returns null.
            return JSON.parseArray(JSON.parseObject(str).getJSONArray("data").toJSONString(), cls);
        } catch (Exception unused) {
            return null;
        }
    }

    public static <T> T parseObject(String str, Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("parseObject.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{str, cls});
        }
        try {
            // Null or empty input returns null without parsing; other failures are logged as
            // warnings with the stack trace.
            if (!TextUtils.isEmpty(str)) {
                return JSON.parseObject(str, cls);
            }
            return null;
        } catch (Exception e2) {
            Log.w(TAG, e2);
            return null;
        }
    }
}

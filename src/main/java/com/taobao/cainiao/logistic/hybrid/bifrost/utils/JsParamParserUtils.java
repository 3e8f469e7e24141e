/*
 * Turns JSON text or fastjson objects from the hybrid bridge into typed models, mostly by pulling
 * out the nested "data" member first. Each parsing method catches any exception, logs it under the
 * logistic_detail_tag tag with TAG prefixed, and returns null, so callers test for null instead of
 * catching. parseDataObjectFromString reuses getDataObject, while the others call fastjson
 * directly. When $ipChange is set, every method forwards its arguments to it and returns its
 * result instead of running its own body.
 */
package com.taobao.cainiao.logistic.hybrid.bifrost.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import unnamed.LogUtil2;

public class JsParamParserUtils {

    /**
     * Static hook read at the top of each method; while it is null the instanceof check fails and
     * the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JsParamParserUtils";

    public static <T> T parseDataFromString(String paramStr, Class<T> tClass) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // The "data" member is serialized back to a string and parsed again into tClass;
                // for {"data":{"id":5}} fastjson sees {"id":5}. A missing "data" makes
                // toJSONString run on null, which throws, so the result is null.
                return JSON.parseObject(JSON.parseObject(paramStr).getJSONObject("data").toJSONString(), tClass);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (T) ipChange.ipc$dispatch("4e7e894f", new Object[]{paramStr, tClass});
        }
    }

    public static <T> T parseDataFromObject(JSONObject paramObject, Class<T> tClass) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // Same as parseDataFromString but skips the outer parse; a null paramObject throws
                // here and yields null.
                return JSON.parseObject(paramObject.getJSONObject("data").toJSONString(), tClass);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (T) ipChange.ipc$dispatch("38839b1d", new Object[]{paramObject, tClass});
        }
    }

    public static JSONObject parseDataObjectFromString(String paramStr) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                return getDataObject(JSON.parseObject(paramStr));
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (JSONObject) ipChange.ipc$dispatch("e11d49b6", new Object[]{paramStr});
        }
    }

    public static JSONObject getDataObject(JSONObject paramObject) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A null input is answered directly, without the log line the catch would write.
            if (paramObject == null) {
                return null;
            }
            try {
                return paramObject.getJSONObject("data");
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (JSONObject) ipChange.ipc$dispatch("266cd85f", new Object[]{paramObject});
        }
    }

    public static <T> List<T> parseDataListFromString(String paramStr, Class<T> tClass) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // "data" is read as an array before it is handed to parseArray. Any failure along
                // the way returns null.
                return JSON.parseArray(JSON.parseObject(paramStr).getJSONArray("data").toJSONString(), tClass);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (List) ipChange.ipc$dispatch("66617ce5", new Object[]{paramStr, tClass});
        }
    }

    public static <T> T parseObject(String content, Class<T> tClass) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // Null or empty content returns null without calling fastjson and without logging.
                if (!TextUtils.isEmpty(content)) {
                    return JSON.parseObject(content, tClass);
                }
                return null;
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", TAG + ":" + e.toString());
                return null;
            }
        } else {
            return (T) ipChange.ipc$dispatch("7e42d1b8", new Object[]{content, tClass});
        }
    }
}

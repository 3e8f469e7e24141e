/*
 * Converts JSON strings returned from JS into Java objects with fastjson, mostly by pulling the
 * nested "data" field out of a response envelope. Each method turns a parse failure into null or
 * false instead of throwing. Only parseObject logs the exception.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * js参数转换
 */
public class JsParamParser {

    private static final String TAG = "JsParamParserUtils";

    /**
     * Envelope field holding the payload; getDataObject uses the same literal.
     */
    private static final String PARAM_DATA = "data";

    public static final String SUCCESS_KEY = "success";

    /**
     * 两次转化，把一次转化的结果解析成T
     *
     * @param jsonString 返回的Json
     * @param clazz      要解析成为的对象
     * @return T
     */
    public static <T> T parseDataFromString(String jsonString, Class<T> clazz) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            // Serializes the data object back to text so it can be bound to clazz. If data is
            // missing, the null result throws here and the method returns null, e.g.
            // {"success":true} gives null.
            String data = result.getJSONObject(PARAM_DATA).toJSONString();
            T t = JSON.parseObject(data, clazz);
            return t;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取js中新数据
     * @param jsonObject
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T parseDataFromJson(JSONObject jsonObject, Class<T> clazz) {
        try {
            // Same two-step binding as parseDataFromString, but starting from an already parsed
            // object; a null jsonObject also ends in null.
            String data = jsonObject.getJSONObject(PARAM_DATA).toJSONString();
            T t = JSON.parseObject(data, clazz);
            return t;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 参数中是否包含success=true
     *
     * @param jsonString 返回的Json
     * @return true/false
     */
    public static boolean isSuccessResponse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }

        try {
            JSONObject result = JSON.parseObject(jsonString);
            // getBooleanValue gives false when the key is missing, so only a success field that
            // reads as true returns true.
            boolean success = result.getBooleanValue(SUCCESS_KEY);
            return success;
        } catch (Exception e) {
        }
        return false;
    }

    public static JSONObject extractDataObject(String jsonString) {
        try {
            // Invalid JSON throws before getDataObject is reached and is caught here.
            return getDataObject(JSON.parseObject(jsonString));
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取data JSONObject
     * @param jsonObject
     * @return
     */
    public static JSONObject getDataObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // A data value that cannot be read as an object throws and is caught, returning null.
            return jsonObject.getJSONObject("data");
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 两次转化，把一次转化的结果解析成T
     *
     * @param jsonString 返回的Json
     * @param clazz      要解析成为的对象
     * @return List<T>
     */
    public static <T> List<T> parseDataList(String jsonString, Class<T> clazz) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            // Expects data to be an array, e.g. {"data":[{...},{...}]} gives a two-item list. A
            // missing data field throws here and ends in null.
            String data = result.getJSONArray(PARAM_DATA).toJSONString();
            List<T> t = JSON.parseArray(data, clazz);
            return t;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 对象解析
     *
     * @param jsonString
     * @param clazz
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        try {
            // A null or empty string returns null without logging; only a parse error is logged
            // under TAG.
            if (!TextUtils.isEmpty(jsonString)) {
                return JSON.parseObject(jsonString, clazz);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return null;
    }
}

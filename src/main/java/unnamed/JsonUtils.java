package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON helpers of the JS bridge modules and pop-up parameters: parsing a bridge call's argument
 * into its model, and reading a typed value with a default.
 */
public class JsonUtils {

    /**
     * Null for empty text; malformed text throws, and the bridge modules answer it as a parameter
     * error.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        String value = object.getString(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        Boolean value = object.getBoolean(key);
        return value == null ? defaultValue : value;
    }

    public static float getFloat(JSONObject object, String key, float defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        Float value = object.getFloat(key);
        return value == null ? defaultValue : value;
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        if (object == null || !object.containsKey(key)) {
            return defaultValue;
        }
        JSONObject value = object.getJSONObject(key);
        return value == null ? defaultValue : value;
    }
}

package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Object;

/**
 * Turns values the V8 engine hands to Java into JSON: a JS object becomes a JSONObject, a JS array
 * a JSONArray, JSON text is parsed, and plain values stay as they are.
 */
public class V8JsonConverter {

    /** The JSON object a JS value stands for; null when it is not an object. */
    public static JSONObject toJSONObject(Object value) {
        Object json = toJson(value);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    private static Object toJson(Object value) {
        if (value instanceof V8Array) {
            V8Array array = (V8Array) value;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                result.add(toJson(array.get(i)));
            }
            return result;
        }
        if (value instanceof V8Object) {
            V8Object object = (V8Object) value;
            JSONObject result = new JSONObject();
            for (String key : object.getKeys()) {
                result.put(key, toJson(object.get(key)));
            }
            return result;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                try {
                    return JSONObject.parseObject(text);
                } catch (RuntimeException e) {
                    return value;
                }
            }
        }
        return value;
    }
}

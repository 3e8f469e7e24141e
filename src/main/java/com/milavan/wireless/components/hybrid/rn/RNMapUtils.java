package com.milavan.wireless.components.hybrid.rn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;
import java.util.Map;

/**
 * Turns Java maps and JSON objects into the maps and arrays handed back to React Native.
 */
public class RNMapUtils {

    public static WritableMap MapToRnMap(Map map) {
        if (map == null) {
            return null;
        }
        WritableMap result = new WritableNativeMap();
        for (Object key : map.keySet()) {
            put(result, String.valueOf(key), map.get(key));
        }
        return result;
    }

    public static WritableNativeMap fromJSONObject(JSONObject jsonObject) {
        return (WritableNativeMap) MapToRnMap(jsonObject);
    }

    public static WritableArray fromJSONArray(JSONArray jsonArray) {
        return fromList(jsonArray);
    }

    private static WritableArray fromList(List list) {
        if (list == null) {
            return null;
        }
        WritableArray result = new WritableNativeArray();
        for (Object value : list) {
            if (value == null) {
                result.pushNull();
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                result.pushInt((Integer) value);
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Map) {
                result.pushMap(MapToRnMap((Map) value));
            } else if (value instanceof List) {
                result.pushArray(fromList((List) value));
            } else {
                result.pushString(String.valueOf(value));
            }
        }
        return result;
    }

    private static void put(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            map.putInt(key, (Integer) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Map) {
            map.putMap(key, MapToRnMap((Map) value));
        } else if (value instanceof List) {
            map.putArray(key, fromList((List) value));
        } else {
            map.putString(key, String.valueOf(value));
        }
    }
}

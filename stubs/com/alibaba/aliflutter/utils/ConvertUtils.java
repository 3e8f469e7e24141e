/* Stand-in for the maker's Flutter SDK wrapper (com.alibaba.aliflutter): a page's parameter map as
 * a Bundle for the native page it opens. */
package com.alibaba.aliflutter.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public class ConvertUtils {

    /** Strings, numbers and booleans keep their type; other serializable values go in as they are,
     * anything else as its text. */
    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}

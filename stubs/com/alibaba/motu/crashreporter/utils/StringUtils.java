// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.utils): text helpers
// of the report builders.
package com.alibaba.motu.crashreporter.utils;

import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String convertObjectToString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** key=value pairs joined by commas; null for no map. */
    public static String convertMapToString(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}

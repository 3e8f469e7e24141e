/* Stand-in for the WeApp engine's string helper. */
package com.taobao.weapp.utils;

import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The part from start to end, both clamped into the string; "" when nothing is left. */
    public static String substring(String s, int start, int end) {
        if (s == null) {
            return null;
        }
        start = Math.max(0, start);
        end = Math.min(s.length(), end);
        return start >= end ? "" : s.substring(start, end);
    }

    /** The URL with each parameter added to its query. */
    public static String genURL(String url, Map<String, Serializable> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }
}

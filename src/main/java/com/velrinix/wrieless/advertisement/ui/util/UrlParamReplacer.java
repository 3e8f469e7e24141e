package com.velrinix.wrieless.advertisement.ui.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Fills the macros of a report URL (such as __TS__) with the values of the map, keyed by macro.
 */
public class UrlParamReplacer {

    public static String replace(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        String result = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                result = result.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return result;
    }
}

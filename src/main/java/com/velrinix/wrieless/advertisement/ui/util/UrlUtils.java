package com.velrinix.wrieless.advertisement.ui.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/**
 * Sets a query parameter of a report URL: its value is replaced where the URL has it, else it is
 * added. A URL that does not parse comes back unchanged.
 */
public class UrlUtils {

    public static String replace(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();
            boolean replaced = false;
            for (String name : names) {
                if (TextUtils.equals(name, key)) {
                    builder.appendQueryParameter(name, value);
                    replaced = true;
                } else {
                    for (String v : uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, v);
                    }
                }
            }
            if (!replaced) {
                builder.appendQueryParameter(key, value);
            }
            return builder.build().toString();
        } catch (Exception e) {
            return url;
        }
    }
}

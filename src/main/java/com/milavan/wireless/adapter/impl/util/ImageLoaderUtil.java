package com.milavan.wireless.adapter.impl.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells network image addresses from local ones.
 */
public class ImageLoaderUtil {

    /** True for an http(s) address, including a scheme-relative "//host/path". */
    public static boolean isNetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
    }
}

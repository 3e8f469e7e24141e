package com.milavan.wireless.components.hybrid.windvane.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * Reads the web view options a page URL carries ("__webview_options__", else "cn_web_opts",
 * itself a query such as "fullScreenV2=YES&hidesProgressBar=YES").
 */
public class GuoguoWVConstants {

    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    private static final String WEBVIEW_OPTIONS_RESERVE = "cn_web_opts";
    private static final String YES = "YES";

    /** The page asks for full screen (no title bar). */
    public static boolean isFullScreenV2(String url) {
        return YES.equals(option(url, "fullScreenV2"));
    }

    /** The page asks to hide the loading progress bar. */
    public static boolean needHidesProgressBar(String url) {
        return YES.equals(option(url, "hidesProgressBar"));
    }

    private static String option(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String options = uri.getQueryParameter(WEBVIEW_OPTIONS);
            if (TextUtils.isEmpty(options)) {
                options = uri.getQueryParameter(WEBVIEW_OPTIONS_RESERVE);
            }
            if (TextUtils.isEmpty(options)) {
                return null;
            }
            for (String pair : URLDecoder.decode(options, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && name.equals(pair.substring(0, eq))) {
                    return pair.substring(eq + 1);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}

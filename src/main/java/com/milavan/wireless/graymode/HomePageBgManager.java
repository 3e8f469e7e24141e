/*
 * Turns a color string into an ARGB int for the home page background. An empty or unparseable
 * string falls back to a default color resource that depends on whether dark mode is on.
 */
package com.milavan.wireless.graymode;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;

public class HomePageBgManager {

    private static final String FLAG = "#";

    public static int parseBgColor(Context context, String colorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            return defaultBgColor(context);
        }
        try {
            // A missing leading "#" is added, so "FF0000" becomes "#FF0000"; strings
            // Color.parseColor rejects end in the catch below.
            return Color.parseColor(colorValue.startsWith(FLAG) ? colorValue : FLAG + colorValue);
        } catch (Exception e) {
            MilavanLog.e("HomePageBgManager", "color parse error!");
            return defaultBgColor(context);
        }
    }


    /**
     * In dark mode this returns the base background color; otherwise it returns the brand blue.
     */
    public static int defaultBgColor(Context context) {
        if (ThemeUtils.INSTANCE.isDarkMode(context)) {
            return context.getResources().getColor(R.color.cn_base_bg);
        }
        return context.getResources().getColor(R.color.cn_brand_color_blue);
    }
}

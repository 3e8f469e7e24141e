// Stand-in for DinamicX (template renderer): converts template sizes ("ap", "np" and px) to pixels.
package com.taobao.android.dinamicx.widget.utils;

import android.content.Context;
import android.text.TextUtils;

public class DXScreenTool {
    // Template sizes in "ap" are laid out against a 375-wide screen.
    private static final float AP_BASE_WIDTH = 375f;

    public static int ap2px(Context context, float value) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(value * screenWidth / AP_BASE_WIDTH);
    }

    public static int np2px(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static int getPx(Context context, String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            String v = value.trim();
            if (v.endsWith("np")) {
                return np2px(context, Float.parseFloat(v.substring(0, v.length() - 2)));
            }
            if (v.endsWith("px")) {
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)));
            }
            if (v.endsWith("ap")) {
                v = v.substring(0, v.length() - 2);
            }
            return ap2px(context, Float.parseFloat(v));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

/*
 * Reads display and device facts on Android. Screen metrics are cached in a static field after the
 * first lookup, until resetDisplayMetrics clears it. The status bar height is read by reflection
 * on the platform's internal dimension resources, and Build fields give the model and API level.
 */
package com.taobao.milavan.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DroidUtils {
    private static DisplayMetrics displayMetr;
    private static int statusBarHeight = 0;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Only the first call's Context is used; later calls ignore theirs, so call
        // resetDisplayMetrics when the display changes to measure again.
        if (displayMetr == null) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            displayMetr = new DisplayMetrics();
            display.getMetrics(displayMetr);
        }
        return displayMetr;
    }

    public static void resetDisplayMetrics() {
        displayMetr = null;
    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // The reflected height is returned directly, and on any failure the method falls back to
        // the field's value.
        if (statusBarHeight == 0) {
            try {
                // Reads the resource id as a static field of the internal dimen class, then
                // converts it to pixels for the current density.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                String heightStr = c.getField("status_bar_height").get(obj)
                        .toString();
                int heightId = Integer.parseInt(heightStr);
                return context.getResources().getDimensionPixelSize(heightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static String getDeviceMobileBrand() {
        return Build.MODEL;
    }

    public static int getDeviceApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}

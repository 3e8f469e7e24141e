/*
 * Caches the default display's pixel size, density and dp size in static fields when init is
 * called, and converts dp values to pixels from that cache. init must run first: until then the
 * density is 0, so every conversion returns 0. scaleDpToPx stretches a dp value by the ratio of
 * the screen's dp width to 320 and then converts it. setScaledPadding applies that width scaling
 * to horizontal padding only.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Display util
 */
public class PtrLocalDisplay {
    public static transient volatile IpChange $ipChange;
    public static int SCREEN_HEIGHT;
    public static int SCREEN_WIDTH;
    public static float SCREEN_DENSITY;
    public static int SCREEN_WIDTH_DP;
    public static int SCREEN_HEIGHT_DP;

    public static void init(Context context) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("609fd211", new Object[]{context});
        } else if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            SCREEN_DENSITY = dm.density;
            // The dp sizes are truncated. For example, 1080 px at density 3.0 gives 360 dp.
            SCREEN_WIDTH_DP = (int) (((float) SCREEN_WIDTH) / dm.density);
            SCREEN_HEIGHT_DP = (int) (((float) SCREEN_HEIGHT) / dm.density);
        }
    }

    public static int dp2px(float dp) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("88b66f1e", new Object[]{new Float(dp)})).intValue();
        }
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, density 2.75 and 10 dp give 27.5 + 0.5, which is 28 px.
        return (int) ((SCREEN_DENSITY * dp) + 0.5f);
    }

    public static int scaleDpToPx(float value) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("733b4d0a", new Object[]{new Float(value)})).intValue();
        }
        // scale relative to a 320dp wide screen
        if (SCREEN_WIDTH_DP != 320) {
            // For example, on a 360 dp wide screen, 16 dp becomes 18 dp, which is 54 px at density
            // 3.0.
            value = (value * ((float) SCREEN_WIDTH_DP)) / 320.0f;
        }
        return dp2px(value);
    }

    public static void setScaledPadding(View v, float left, float top, float right, float bottom) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e1ea0e6a", new Object[]{v, new Float(left), new Float(top), new Float(right), new Float(bottom)});
        } else {
            // Top and bottom use plain dp2px, so only left and right follow the screen width.
            v.setPadding(scaleDpToPx(left), dp2px(top), scaleDpToPx(right), dp2px(bottom));
        }
    }
}

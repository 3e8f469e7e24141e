package com.milavan.wireless.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * The virtual navigation bar: its height when the screen shows one.
 */
public class VirtualNavUtils {

    private VirtualNavUtils() {
    }

    /** In pixels; 0 when the screen shows no navigation bar (the window has all of the display). */
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        boolean hasBar = real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
        return hasBar ? NavigationBarUtil.getNavigationBarHeight(activity) : 0;
    }
}

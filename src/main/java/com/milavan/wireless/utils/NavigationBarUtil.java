package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, for views laid over the whole window.
 */
public class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /** In pixels; 0 when the activity is gone or the system names no such height. */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}

/* Stand-in for the WeApp engine's view helper: the screen size and dip conversion on the system's
 * display metrics. */
package com.taobao.weapp.utils;

import android.content.res.Resources;

public class ViewUtils {

    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

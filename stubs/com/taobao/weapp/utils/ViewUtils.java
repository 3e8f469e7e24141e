/* Stand-in for the WeApp engine's view helper: the screen size and dip conversion on the system's
 * display metrics. */
package com.taobao.weapp.utils;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Adds a child view to a parent view group (with the given layout params, if any); false when either is no view. */
    public static boolean addSubview(Object parent, Object child, ViewGroup.LayoutParams lp) {
        if (!(parent instanceof ViewGroup) || !(child instanceof View)) {
            return false;
        }
        View childView = (View) child;
        if (childView.getParent() instanceof ViewGroup) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
        if (lp != null) {
            ((ViewGroup) parent).addView(childView, lp);
        } else {
            ((ViewGroup) parent).addView(childView);
        }
        return true;
    }
}

package com.milavan.wireless.utils.aspectj;

import android.view.View;

/**
 * Filters repeated clicks: a click counts as too fast when it follows the previous one within the
 * given interval in milliseconds.
 */
public class FilterClickUtil {

    private static long lastClickTime;
    private static int lastClickViewId = View.NO_ID;
    private static long lastAnnotationClickTime;

    private FilterClickUtil() {
    }

    /**
     * True when the same view (by id) was clicked less than intervalMs ago; a click on another view
     * is never too fast. The click is recorded either way.
     */
    public static synchronized boolean isFastDoubleClick(View view, long intervalMs) {
        long now = System.currentTimeMillis();
        int viewId = view == null ? View.NO_ID : view.getId();
        boolean fast = viewId == lastClickViewId && now - lastClickTime < intervalMs && now >= lastClickTime;
        lastClickTime = now;
        lastClickViewId = viewId;
        return fast;
    }

    /** True when any method marked @SingleClick ran less than intervalMs ago. */
    public static synchronized boolean isAnnotationFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastAnnotationClickTime < intervalMs && now >= lastAnnotationClickTime;
        lastAnnotationClickTime = now;
        return fast;
    }
}

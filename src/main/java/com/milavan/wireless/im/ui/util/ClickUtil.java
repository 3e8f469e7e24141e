package com.milavan.wireless.im.ui.util;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the first, so it does nothing twice.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    private ClickUtil() {
    }

    /** True when the last tap was less than half a second ago; every call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}

package com.milavan.wireless.im.ui.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Where a touch falls on the chat's pages.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /** Whether the touch falls on the view, as both lie on the screen. */
    public static boolean isClickView(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
            && y >= location[1] && y <= location[1] + view.getHeight();
    }
}

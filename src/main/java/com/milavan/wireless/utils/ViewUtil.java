/*
 * Measures where a view sits on screen, as a rectangle.
 */
package com.milavan.wireless.utils;

import android.graphics.RectF;
import android.view.View;

public class ViewUtil {
    public ViewUtil() {
    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A 100x40 view at screen point (10, 20) gives left 10, top 20, right 110, bottom 60.
        return new RectF((float)location[0], (float)location[1], (float)(location[0] + view.getWidth()), (float)(location[1] + view.getHeight()));
    }
}

/*
 * Converts dp to pixels by multiplying by the display density and rounding, e.g. 10dp at density
 * 2.75 gives 28.
 */
package com.alibaba.triver.map.wrap.utils;

import android.content.Context;

public class UIUtils {
    private UIUtils() {
    }

    public static int dpToPx(Context context, double dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5);
    }
}

/* Stand-in for the mini-app kit's common helpers: unit conversion on the device's display metrics. */
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** No switch server here: the JS engine is not switched off. */
    public static boolean isJSEngineDisabled() {
        return false;
    }
}

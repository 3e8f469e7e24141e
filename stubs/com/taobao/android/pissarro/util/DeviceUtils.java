/* Stand-in for the Pissarro image editor's device helpers: dp to pixels on the display metrics. */
package com.taobao.android.pissarro.util;

import android.content.Context;

public class DeviceUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Android 10 (Q) or later. */
    public static boolean isAndroidQ() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }
}

// Stand-in for the account SDK's screen helper (com.ali.user.mobile.utils): dp to pixels on the
// context's display.
package com.ali.user.mobile.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

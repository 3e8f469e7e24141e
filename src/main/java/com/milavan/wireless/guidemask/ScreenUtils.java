package com.milavan.wireless.guidemask;

import android.content.Context;

import com.milavan.wireless.utils.DensityUtil;

/**
 * Screen measures for drawn cards and guides.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}

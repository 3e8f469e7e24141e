package com.milavan.wireless.wangxin.emoticon.view;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ViewUtils;

/**
 * Sizes of the emoticon panel in pixels of this screen, and its page indicator.
 */
public class EmoticonUtils {

    public static int dp2px(Context context, float dp) {
        return ViewUtils.dp2px(context, dp);
    }

    public static Bitmap drawNavigator(Context context, int count, int current, int unselectedRes, int selectedRes) {
        return ViewUtils.buildDotBitmap(context, count, current, unselectedRes, selectedRes);
    }
}

package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;

import com.milavan.wireless.utils.DensityUtil;

/**
 * Sizes of the emoticon panel and of emoticons in text, in pixels of this screen.
 */
public class EmoticonUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtil.sp2px(context, sp);
    }
}

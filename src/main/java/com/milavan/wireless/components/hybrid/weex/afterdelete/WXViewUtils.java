package com.milavan.wireless.components.hybrid.weex.afterdelete;

import android.content.Context;

import com.milavan.commonlibrary.utils.DeviceInfoUtils;

/**
 * Screen sizes in pixels for views that were laid out by weex, kept after weex itself went; the
 * device's own measures come from DeviceInfoUtils.
 */
public class WXViewUtils {

    public static int getScreenWidth(Context context) {
        return DeviceInfoUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfoUtils.getScreenHeight(context);
    }
}

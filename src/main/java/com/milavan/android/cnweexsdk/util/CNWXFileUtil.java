/*
 * Reads Weex page display options from URL query parameters: whether the title bar flag is present
 * and which status bar mode is requested.
 */
package com.milavan.android.cnweexsdk.util;

import android.net.Uri;

public class CNWXFileUtil {

    public static final String WX_TITLE_BAR_GONE = "__fc__";
    public static final String WX_STATUS_BAR_MODE = "__bs__";
    public static final String WX_STATUS_BAR_WHITE = "white";
    public static final String WX_STATUS_BAR_BLACK = "black";

    /**
     * 【作用：】title bar的显示否
     *
     * @param uri Uri
     * @return boolean
     */
    public static boolean getTitleBarVisiable(Uri uri) {
        // Only presence matters: __fc__ with any value, even an empty one, returns true; a null
        // uri returns false.
        if (null != uri && uri.getQueryParameter(WX_TITLE_BAR_GONE) != null) {
            return true;
        } else {
            return false;
        }

    }

    public static String getStausBarMode(Uri uri) {

        if (null != uri && uri.getQueryParameter(WX_STATUS_BAR_MODE) != null) {
            return uri.getQueryParameter(WX_STATUS_BAR_MODE);
        } else {
            return "";
        }
    }

}

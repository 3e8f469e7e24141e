/*
 * Copies a view's rendered content into a bitmap through its drawing cache, returning null when
 * the view is not attached to a window or the capture fails.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ScreenShotUtils {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ScreenShotsUtils";

    public static Bitmap captureScreenshot(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("29814ff5", new Object[]{view});
        }

        // A detached view is rejected before the drawing cache is touched.
        if(!ViewCompat.isAttachedToWindow(view)) {
            return null;
        }
        try {
            // The bitmap is copied as a mutable ARGB_8888 bitmap because the finally block
            // destroys the cache on every path, success included; any exception, such as one from
            // a null cache, is logged and null is returned.
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            Bitmap cacheBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            return cacheBitmap;
        } catch (Exception e) {
            Log.e(TAG, "exception", e);
        } finally {
            view.destroyDrawingCache();
        }
        return null;
    }

}

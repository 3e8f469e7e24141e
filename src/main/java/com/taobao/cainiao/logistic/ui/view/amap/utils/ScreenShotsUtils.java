/*
 * Captures a detached, mutable copy of an attached view's drawing cache as a bitmap.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;

/**
 * 屏幕截屏工具类
 */
public class ScreenShotsUtils {

    private static final String TAG = "ScreenShotsUtils";

    // 获取View的Bitmap
    public static Bitmap getViewBitmap(View view) {

        if (!ViewCompat.isAttachedToWindow(view))
            return null;
        try {
            view.buildDrawingCache();
            // The copy is taken before the finally block destroys the cache; a null cache throws
            // into the catch, so null is returned.
            return view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            Log.e(TAG, "exception", e);
        } finally {
            view.destroyDrawingCache();
        }
        return null;
    }
}

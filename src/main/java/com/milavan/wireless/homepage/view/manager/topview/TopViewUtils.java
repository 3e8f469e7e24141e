/*
 * Copies a visible view's current rendering into a bitmap of the view's width and height through
 * its drawing cache, and returns null for a null or non-visible view or when any step throws.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.graphics.Bitmap;
import android.view.View;

public class TopViewUtils {
    private static final String TAG = "TopViewUtils";

    /**
     * 得到指定控件的View图像
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        // Views that are INVISIBLE or GONE yield null without touching the drawing cache.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return bitmap;
        }

        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            view.getDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
            // The cache is turned off and destroyed after the copy has been made.
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        } catch (Throwable e) {
            // ignore
        }
        return bitmap;
    }

}

package com.milavan.commonlibrary.utils;

import android.graphics.Bitmap;

import com.milavan.wireless.uikit.utils.BitmapUtils;

/**
 * Bitmap helpers of the common library.
 */
public class BitmapUtil {

    /**
     * 圆角图片: all four corners rounded with a radius of a tenth of the shorter side. A null
     * bitmap gives null.
     */
    public static Bitmap getFilletCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10;
        return BitmapUtils.getRoundedCornerBitmap(bitmap, radius, BitmapUtils.HalfType.ALL);
    }
}

package com.milavan.wireless.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;

import java.io.File;

/**
 * 图片工具类
 */
public class BitmapUtils {

    //图片存储的本地位置
    public static String PATH_HOME_IMAGE = Environment.getExternalStorageDirectory() + File.separator
            + "milavan" + File.separator + "images" + File.separator;
    //图片半边类型的枚举
    public enum HalfType {
        /**
         * Reordering these constants changes their ordinal() values.
         */
        LEFT,RIGHT,TOP,BOTTOM,ALL;
    }

    /**
     * 圆角图片: only the corners on the given half are rounded with the given radius (ALL rounds
     * all four); the other half keeps square corners. A null bitmap gives null.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx, HalfType type) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, width, height), roundPx, roundPx, paint);
        // The half opposite the rounded one is filled again as a plain rectangle.
        switch (type) {
            case LEFT:
                canvas.drawRect(width / 2f, 0, width, height, paint);
                break;
            case RIGHT:
                canvas.drawRect(0, 0, width / 2f, height, paint);
                break;
            case TOP:
                canvas.drawRect(0, height / 2f, width, height, paint);
                break;
            case BOTTOM:
                canvas.drawRect(0, 0, width, height / 2f, paint);
                break;
            default:
                break;
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}

package com.milavan.wireless.uikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Copies a bitmap with some or all of its corners rounded to the given radius (in pixels).
 */
public class RoundBitmapTransformation {

    public enum CornerType {
        ALL,
        TOP,
        LEFT,
        RIGHT
    }

    /**
     * The rounded copy; null for a null bitmap. The source bitmap is left as it is.
     */
    public static Bitmap roundCorners(Bitmap source, int radius, CornerType cornerType) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The corners that stay square are painted over with the plain image.
        CornerType type = cornerType == null ? CornerType.ALL : cornerType;
        switch (type) {
            case TOP:
                canvas.drawRect(0, height - radius, width, height, paint);
                break;
            case LEFT:
                canvas.drawRect(width - radius, 0, width, height, paint);
                break;
            case RIGHT:
                canvas.drawRect(0, 0, radius, height, paint);
                break;
            default:
                break;
        }
        return output;
    }

    public static Bitmap transform(Bitmap source, int radius, CornerType cornerType) {
        return roundCorners(source, radius, cornerType);
    }

    public static Bitmap roundBitmap(Bitmap source, int radius, CornerType cornerType) {
        return roundCorners(source, radius, cornerType);
    }

    public static Bitmap getRoundBitmap(Bitmap source, int radius, CornerType cornerType) {
        return roundCorners(source, radius, cornerType);
    }
}

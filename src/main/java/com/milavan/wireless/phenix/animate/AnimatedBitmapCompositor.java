package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import unnamed.AnimatedFrameCache;
import unnamed.AnimatedImage;

/**
 * Draws a whole frame of an animated image onto a canvas-sized bitmap: the frames before it are laid
 * down in turn, each placed at its offset, drawn over or in place of what is there (blend), and
 * cleared or restored before the next one (dispose), as the animation would show them.
 */
public class AnimatedBitmapCompositor {
    private static final String TAG = "AnimatedCompositor";

    private final AnimatedImage image;
    private final String url;
    private final Paint clearPaint = new Paint();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public AnimatedBitmapCompositor(AnimatedImage image, AnimatedFrameCache frameCache, String url) {
        this.image = image;
        this.url = url;
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void renderFrame(int index, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i <= index; i++) {
            AnimatedImage.Frame frame = image.getFrame(i);
            Rect area = new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
            Bitmap saved = null;
            if (i < index && frame.disposeOp == AnimatedImage.DISPOSE_PREVIOUS) {
                saved = bitmap.copy(bitmap.getConfig(), false);
            }
            if (frame.blendOp == AnimatedImage.BLEND_SOURCE) {
                canvas.drawRect(area, clearPaint);
            }
            Bitmap pixels = image.decodeFrame(i);
            if (pixels == null) {
                Log.w(TAG, "frame " + i + " of " + url + " does not decode");
            } else {
                canvas.drawBitmap(pixels, null, area, paint);
                pixels.recycle();
            }
            if (i < index) {
                if (frame.disposeOp == AnimatedImage.DISPOSE_BACKGROUND) {
                    canvas.drawRect(area, clearPaint);
                } else if (saved != null) {
                    canvas.drawRect(area, clearPaint);
                    canvas.drawBitmap(saved, area, area, paint);
                    saved.recycle();
                }
            }
        }
    }
}

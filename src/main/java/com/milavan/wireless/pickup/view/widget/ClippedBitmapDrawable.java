/*
 * Draws a bitmap cropped from the top so its aspect ratio matches the drawable's bounds, stretched
 * into the rectangle running from the origin to the bounds' right and bottom edges. draw crops the
 * wrapped BitmapDrawable's bitmap with clipBitmap and caches the result in clippedBitmap, and
 * matchesAspect decides whether that cached crop still fits the current bounds, so cropping
 * happens again only after a size change. Alpha and color filter go both to the wrapped drawable
 * and to the Paint that does the drawing.
 */
package com.milavan.wireless.pickup.view.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.wireless.ServiceLocator;

public class ClippedBitmapDrawable extends Drawable {

    /**
     * Wrapped source; when it is null, draw, setAlpha and setColorFilter do nothing.
     */
    private final BitmapDrawable bitmapDrawable;
    private Paint paint = new Paint();
    private Rect clipRect = new Rect();
    private Bitmap clippedBitmap = null;
    private int height;
    private boolean offsetEnabled;


    /**
     * Leaves offsetEnabled false and height 0, so crops always start at the top row of the source.
     */
    public ClippedBitmapDrawable(BitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
    }

    public ClippedBitmapDrawable(BitmapDrawable bitmapDrawable, boolean offsetEnabled, int height) {
        this.bitmapDrawable = bitmapDrawable;
        this.offsetEnabled = offsetEnabled;
        this.height = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmapDrawable != null) {
            Rect bounds = getBounds();
            // A zero right or bottom edge leaves nothing to draw and would make the crop height
            // zero.
            if (bounds.right == 0 || bounds.bottom == 0) {
                return;
            }
            // Example: with bounds 1080x540 and a 1080x1920 source, the first draw crops to
            // 1080x540; on later draws matchesAspect sees 540 / 1.0 == 540 and reuses the cached
            // crop.
            if (!matchesAspect(clippedBitmap, bounds.right, bounds.bottom)) {
                clippedBitmap = clipBitmap(bitmapDrawable.getBitmap(),
                        bounds.right,
                        bounds.bottom);
            }
            // The reused clipRect uses right and bottom as the size and ignores bounds.left and
            // bounds.top.
            clipRect.left = 0;
            clipRect.right = bounds.right;
            clipRect.top = 0;
            clipRect.bottom = bounds.bottom;
            if (clippedBitmap != null) {
                canvas.drawBitmap(clippedBitmap, null, clipRect, paint);
            }
        }
    }

    /**
     * Scales the target width onto the bitmap's width and checks whether the height that implies,
     * truncated to int, equals the bitmap's height; e.g. 1080x540 against a 540x270 bitmap gives
     * scale 2 and 270 == 270.
     */
    private boolean matchesAspect(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return false;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        if (originWidth == 0 || originHeight == 0) {
            return false;
        }
        float scale = 1.0f * width / originWidth;
        // Keeps the division from being by zero when the width is zero.
        float intelligentScale = scale == 0 ? 1.0f : scale;
        return ((int) (1.0f * height / intelligentScale)) == originHeight;
    }

    /**
     * Crops the bitmap to the aspect ratio of the given size; when the offset is enabled,
     * the top of the bitmap is skipped by 52dp minus the configured height.
     */
    public Bitmap clipBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }
        int originWidth = bitmap.getWidth();
        if (originWidth == 0) {
            return bitmap;
        }
        float scale = 1.0f * width / originWidth;
        float intelligentScale = scale == 0 ? 1.0f : scale;
        // Example: a 540-wide source drawn into 1080x540 gives scale 2.0 and targetHeight 270
        // source rows.
        int targetHeight = (int) (1.0f * height / intelligentScale);
        // A source that is already no taller than the target is returned unchanged, so no scaling
        // up happens here.
        if (targetHeight >= bitmap.getHeight()) {
            return bitmap;
        }
        try {
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
                    0, offsetEnabled ? ServiceLocator.instance.getDevice().dp2px(52) - this.height : 0,
                    originWidth, offsetEnabled ? targetHeight - (ServiceLocator.instance.getDevice().dp2px(52) - this.height) : targetHeight);
            return croppedBitmap;
        } catch (Throwable throwable) {
        }
        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        if (bitmapDrawable != null) {
            bitmapDrawable.setAlpha(alpha);
            // The Paint's alpha is what affects drawBitmap in draw; the wrapped drawable is never
            // drawn itself.
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (bitmapDrawable != null) {
            bitmapDrawable.setColorFilter(colorFilter);
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return bitmapDrawable != null ? bitmapDrawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }
}

/*
 * Wraps a bitmap drawable with the cache key, source URL and caller-given size it was cached
 * under. It also carries released, pooled and recyclable flags that this class only stores for
 * callers to set and read. When built from a bitmap, it checks once whether the bitmap carries a
 * valid nine-patch chunk, and can then hand out a separate NinePatchDrawable over the same bitmap.
 */
package com.milavan.wireless.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

public class PassableBitmapDrawable extends BitmapDrawable {

    private String cacheKey;
    private String sourceUrl;
    private boolean released;
    private boolean pooled;
    private boolean recyclable;
    /**
     * Width and height come from the caller and are never read from the bitmap, so they may differ
     * from its pixel size.
     */
    private int width;
    private int height;
    private Rect padding;
    private boolean ninePatch;

    public PassableBitmapDrawable(Resources resources, Bitmap bitmap, Rect padding, String cacheKey, String sourceUrl, int width, int height) {
        super(resources, bitmap);
        this.padding = padding;
        // Decided once at construction; a null bitmap, a missing chunk or a chunk that fails the
        // platform check leaves this false.
        this.ninePatch = bitmap != null && bitmap.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());

        init(cacheKey, sourceUrl, width, height);
    }

    /**
     * Takes no bitmap: the implicit no-argument super constructor runs, so getBitmap() is null and
     * ninePatch stays false.
     */
    public PassableBitmapDrawable(String cacheKey, String sourceUrl, int width, int height) {
        init(cacheKey, sourceUrl, width, height);
    }

    private void init(String cacheKey, String sourceUrl, int width, int height) {
        this.cacheKey = cacheKey;
        this.sourceUrl = sourceUrl;
        this.width = width;
        this.height = height;
    }

    // Returns null when the bitmap carries no nine-patch chunk
    public NinePatchDrawable toNinePatchDrawable() {
        // A missing padding becomes an empty Rect, giving zero padding on every side.
        return ninePatch ? new NinePatchDrawable(getBitmap(), getBitmap().getNinePatchChunk(), padding != null ? padding : new Rect(), null) : null;
    }

    public int getWidth() {
        return this.width;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isPooled() {
        return this.pooled;
    }

    public boolean isReleased() {
        return this.released;
    }

    public boolean isRecyclable() {
        return this.recyclable;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    public void setPooled(boolean pooled) {
        this.pooled = pooled;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '(' + Integer.toHexString(hashCode()) + ", key@" + cacheKey + ')';
    }
}

/*
 * A BitmapDrawable that also carries a cache key, a source key, the source width and height, and a
 * Rect. On construction it records whether the bitmap holds a valid nine-patch chunk.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class KeyedBitmapDrawable extends BitmapDrawable {
    private String cacheKey;
    private String sourceKey;
    private int sourceWidth;
    private int sourceHeight;
    private boolean ninePatch;
    private Rect rect;

    public KeyedBitmapDrawable(Resources res, Bitmap bitmap,Rect rect,
                               String cacheKey, String sourceKey,
                               int sourceWidth, int sourceHeight) {
        super(res, bitmap);
        this.rect=rect;
        // True only when the bitmap is non-null and its chunk is both non-null and accepted by
        // NinePatch.isNinePatchChunk. A null bitmap gives false.
        ninePatch = bitmap != null && bitmap.getNinePatchChunk() != null
                && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());
        setParams(cacheKey, sourceKey, sourceWidth, sourceHeight);
    }

    /**
     * Builds a drawable with no bitmap and no Resources; rect stays null and ninePatch stays
     * false.
     */
    public KeyedBitmapDrawable(String cacheKey, String sourceKey,
                               int sourceWidth, int sourceHeight) {
        setParams(cacheKey, sourceKey, sourceWidth, sourceHeight);
    }

    private void setParams(String cacheKey, String sourceKey,
                           int sourceWidth, int sourceHeight) {
        this.cacheKey = cacheKey;
        this.sourceKey = sourceKey;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public String toString() {
        // For example, hash 0x1a2b and key "abc" give "KeyedBitmapDrawable(1a2b, key@abc)".
        return getClass().getSimpleName() + "(" + Integer.toHexString(hashCode()) + ", key@" + cacheKey + ")";
    }
}

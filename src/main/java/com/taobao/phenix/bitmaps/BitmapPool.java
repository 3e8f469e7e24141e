package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

/**
 * Keeps released bitmap drawables for reuse, by key or by size and config.
 */
public interface BitmapPool {

    boolean put(RecyclingBitmapDrawable target);

    void putAsync(RecyclingBitmapDrawable target);

    void flush();

    RecyclingBitmapDrawable get(String key);

    Bitmap obtain(int width, int height, Bitmap.Config config);

    void trimMemory(int level);
}

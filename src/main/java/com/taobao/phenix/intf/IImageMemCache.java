/*
 * Memory cache contract for drawables keyed by string. Lookups answer through an IGotDrawable
 * callback rather than a return value, and trimMemory takes a pressure level.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.bitmaps.BitmapPool;

/**
 * 图片内存缓存
 */
public interface IImageMemCache {
    interface IGotDrawable {
        void onDrawableGot(BitmapDrawable drawable);
    }
    void setBitmapPool(BitmapPool bitmapPool);
    void trimMemory(int level);
    void put(String cacheKey, BitmapDrawable drawable);
    void get(String cacheKey, IGotDrawable callback);
    void remove(String cacheKey);
}

/*
 * Keeps drawables in an LRU map measured in bitmap bytes, with an optional BitmapPool as a second
 * place to look. Entry fixes each drawable's byte count once, and LruImageCache charges that count
 * against capacity. Whenever an entry leaves the map, by eviction, removal or replacement, a
 * RecyclingBitmapDrawable is released. get checks the map, then the pool, discards recycled
 * bitmaps and copies pool hits back into the map.
 */
package com.taobao.phenix.memcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.format.Formatter;

import com.pnf.dex2jar0;
import com.taobao.phenix.bitmaps.BitmapPool;
import com.taobao.phenix.bitmaps.RecyclingBitmapDrawable;
import com.taobao.phenix.intf.IImageMemCache;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;

/**
 * Phenix memory cache
 */
public class PhenixMemCache implements IImageMemCache {
    /**
     * The byte size is taken once at construction, so the amount charged and later credited for an
     * entry stays equal; a null drawable or bitmap counts as zero.
     */
    static class Entry {
        BitmapDrawable drawable;
        int size = 0;

        Entry(BitmapDrawable drawable) {
            this.drawable = drawable;
            size = sizeOfBitmap(this.drawable);
        }

        int getSize() {
            return size;
        }

        BitmapDrawable getDrawable() {
            return drawable;
        }
    }

    class LruImageCache extends LruCache<String, Entry> {
        public LruImageCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Entry oldValue, Entry newValue) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            Logger.debug("PHENIX.ALL","[MemCache] entryRemoved:%s, oldValue=%s", key, oldValue);
            super.entryRemoved(evicted, key, oldValue, newValue);
            //释放被移除的RecyclingBitmapDrawable
            if (oldValue != null && oldValue.getDrawable() instanceof RecyclingBitmapDrawable) {
                RecyclingBitmapDrawable rd = (RecyclingBitmapDrawable) oldValue.getDrawable();
                // The key is set only when size pressure pushed the entry out, not on remove or
                // replace; release runs in all three cases.
                if (evicted) {
                    rd.setCacheKey(key);
                }
                rd.release();
            }
        }

        @Override
        protected int sizeOf(String key, Entry entry) {
            return entry.getSize();
        }
    }

    private Context context = null;
    /**
     * Capacity is in bytes, matching sizeOf; it starts at the size given to the constructor and
     * only setBitmapPool can resize it afterwards.
     */
    private final LruImageCache lruCache;
    private BitmapPool bitmapPool;

    @SuppressLint("NewApi")
    public PhenixMemCache(Context context, int size) {
        // Only the application context is kept, so the cache does not hold the caller's context.
        this.context = context.getApplicationContext();
        lruCache = new LruImageCache(size);
        Logger.info("PHENIX.ALL","[MemCache] init max memory cache size:%s", Formatter.formatFileSize(this.context, lruCache.maxSize()));
    }

    @Override
    public void setBitmapPool(BitmapPool bitmapPool) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.bitmapPool = bitmapPool;
        // Clearing the pool recomputes capacity from the builder's setting and resizes only if it
        // differs, and shrinking evicts at once; setting a pool leaves capacity alone.
        if (this.bitmapPool == null) {
            int curSize = Phenix.getMemCacheSize(context, Phenix.Builder.memCacheSizeSetting);
            if (curSize != lruCache.maxSize()) {
                lruCache.resize(curSize);
                Logger.info("PHENIX.ALL","[MemCache] re-init max memory cache size:%s", Formatter.formatFileSize(context, lruCache.maxSize()));
            }
        }
    }

    @Override
    public void trimMemory(int level) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        logStats();
        // The target is half of the bytes in use, not of capacity: with 20 MB cached, a level from
        // 40 to 59 trims to 10 MB, 60 and above empties the map, and lower levels do nothing.
        int target = lruCache.size() /2;
        if (level >= 60) {
            lruCache.evictAll();
            Logger.warn("PHENIX.ALL", "[MemCache] evict all on critical memory!");
        } else if (level >= 40) {
            lruCache.trimToSize(target);
            Logger.warn("PHENIX.ALL", "[MemCache] trim to size %d on critical memory!", target);
        }
    }

    private static int sizeOfBitmap(BitmapDrawable value) {
        int res = 0;
        if (value != null) {
            final Bitmap bitmap = value.getBitmap();
            if (bitmap != null) {
                // Before KitKat
                res = bitmap.getHeight() * bitmap.getRowBytes();
                // KitKat+
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        // On API 19 and later the allocation size replaces height times row bytes,
                        // since a reused bitmap can hold more memory than its dimensions need; if
                        // this throws, the product stays, e.g. 100 rows of 400 bytes count 40,000.
                        res = bitmap.getAllocationByteCount();
                    } catch (NullPointerException e) {
                        // Do nothing, resort to the previous check
                    }
                }
            }
        }
        return res;
    }

    @Override
    public void put(String imageUri, BitmapDrawable drawable) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Logger.debug("PHENIX.ALL","[MemCache] set into memory value: %s, key:%s", drawable, imageUri);
        Entry newEntry = new Entry(drawable);
        // Putting over an existing key replaces it, and the old entry is released through
        // entryRemoved.
        lruCache.put(imageUri, newEntry);
    }

    @Override
    public void get(String imageUri, IGotDrawable callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        BitmapDrawable value = null;
        boolean fromBitmapPool = false;

        //先尝试从LRU中取得
        Entry e = lruCache.get(imageUri);
        if (e != null && e.getDrawable() != null) {
            value = e.getDrawable();
        } else if (bitmapPool != null) {
            //尝试从bitmapPool中取出缓存的图片
            fromBitmapPool = true;
            // The pool is consulted only on an LRU miss and only when one has been set.
            value = bitmapPool.get(imageUri);
        }

        //当value从LRU淘汰掉了，此时value不为空，但是里边的bitmap可能已经被回收了，此种情况需要避免
        //see LruImageCache#entryRemoved
        if (value instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) value).resetFreeMark();
        }
        // A drawable whose bitmap was recycled is dropped from the map and reported as a miss.
        if (value != null && value.getBitmap() != null && value.getBitmap().isRecycled()) {
            remove(imageUri);
            value = null;
        }

        //如果从对象池里取到了，应该放回内存缓存
        if (value != null && fromBitmapPool) {
            put(imageUri, value);
        }
        Logger.debug("PHENIX.ALL", "[MemCache] get item from memory result: %b, value: %s, key: %s", value != null, value, imageUri);
        logStats();
        // The callback runs on the calling thread before get returns, with null on a miss.
        callback.onDrawableGot(value);
    }

    public String logStats() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Logger.info("PHENIX.ALL","[MemCache] %d/%d ,create:%d, hits:%d, evicts:%d", lruCache.size(), lruCache.maxSize(), lruCache.createCount(), lruCache.hitCount(), lruCache.evictionCount());
        return null;
    }

    @Override
    public void remove(String imageUri) {
        // Removal also goes through entryRemoved, so a RecyclingBitmapDrawable is released here.
        lruCache.remove(imageUri);
    }
}

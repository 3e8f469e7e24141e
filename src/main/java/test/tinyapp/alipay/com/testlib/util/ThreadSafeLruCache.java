/*
 * Builds size-bounded maps that drop the least recently accessed entry, each wrapped by
 * Collections.synchronizedMap so calls lock on the wrapper.
 */
package test.tinyapp.alipay.com.testlib.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

//保证线程安全的一个lruCache
public class ThreadSafeLruCache<K, V> extends LinkedHashMap<K, V> {

    private final int MAX_CACHE_SIZE;

    /**
     * Private, so instances only come out of the wrapping factories.
     */
    private ThreadSafeLruCache(int maxSize) {
        //初始容量保证存满maxSize个元素时不会扩容，accessOrder为true表示按访问顺序排序（LRU）
        super((int) Math.ceil(maxSize / 0.75) + 1, 0.75f, true);
        MAX_CACHE_SIZE = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        // With maxSize 4, the fifth put makes size 5, so the least recently accessed entry is
        // removed.
        return size() > MAX_CACHE_SIZE;
    }

    public static <K, V> Map<K, V> newThreadSafeLruCache() {
        return newThreadSafeLruCache(4);
    }

    public static <K, V> Map<K, V> newThreadSafeLruCache(int maxSize) {
        return Collections.synchronizedMap(new ThreadSafeLruCache<K, V>(maxSize));
    }
}

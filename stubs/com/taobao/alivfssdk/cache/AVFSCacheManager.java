/* Stand-in for the file-system cache SDK's manager: one cache per module name (the callers use both
 * its named and its short forms). */
package com.taobao.alivfssdk.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVFSCacheManager {

    private static final AVFSCacheManager INSTANCE = new AVFSCacheManager();
    private final Map<String, AVFSCache> caches = new ConcurrentHashMap<String, AVFSCache>();

    public static AVFSCacheManager getInstance() {
        return INSTANCE;
    }

    public static AVFSCacheManager a() {
        return INSTANCE;
    }

    public AVFSCache cacheForModule(String moduleName) {
        if (moduleName == null) {
            return null;
        }
        AVFSCache cache = caches.get(moduleName);
        if (cache == null) {
            synchronized (caches) {
                cache = caches.get(moduleName);
                if (cache == null) {
                    cache = new AVFSCache(moduleName);
                    caches.put(moduleName, cache);
                }
            }
        }
        return cache;
    }

    public AVFSCache a(String moduleName) {
        return cacheForModule(moduleName);
    }
}

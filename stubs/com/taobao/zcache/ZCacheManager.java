// Stand-in for the maker's offline web package cache (com.taobao.zcache). No package server here:
// the preload packages the app asks to install are kept by name, nothing is unpacked or served.
package com.taobao.zcache;

import java.util.LinkedHashSet;
import java.util.Set;

public class ZCacheManager {

    private static final ZCacheManager INSTANCE = new ZCacheManager();

    private final Set<String> preloads = new LinkedHashSet<String>();

    public static ZCacheManager instance() {
        return INSTANCE;
    }

    public synchronized void installPreload(String preloadName) {
        if (preloadName != null) {
            preloads.add(preloadName);
        }
    }
}

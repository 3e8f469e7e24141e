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

    /** The same instance under the name the mini-app kit calls it by. */
    public static ZCacheManager a() {
        return INSTANCE;
    }

    /** Copies the cache settings to a sub-process; there is no sub-process cache here. */
    public void syncSubProcessConfig() {
    }

    /** The local folder of a mini app's package: none is unpacked here, so null. */
    public String getMiniAppFilePath(String packName, String packInfo) {
        return null;
    }

    /** Updates a package from the package server; there is none, so the update fails at once. */
    public void a(String packName, String appVersion, int type, com.taobao.zcachecorewrapper.IZCacheCore.UpdateCallback callback) {
        if (callback != null) {
            callback.finish(packName, new com.taobao.zcachecorewrapper.model.Error(-1, "no package server"));
        }
    }

    public synchronized void removeAZCache(String packName) {
        preloads.remove(packName);
    }
}

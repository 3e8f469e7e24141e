/*
 * Keeps a two-way link between ids and file paths in the AVFS cache named
 * triver_local_storage_RVFileAbility, which getCache fetches anew on each call. Lookup by path
 * scans every key in the cache, so its cost grows with the number of entries. The cache methods
 * log exceptions and return false or "" instead of throwing.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.support.annotation.Nullable;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.taobao.alivfssdk.cache.AVFSCache;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;

public class RVFileAbilityProviderImpl implements RVFileAbilityProxy {

    @Override
    public boolean saveIdWithPath(String appId, String path) {
        try {
            IAVFSCache cache = getCache();
            if (null != cache) {
                cache.c(appId, path);
                return true;
            }
            return false;
        } catch (Exception e) {
            RVLogger.e("RVFileAbility", "savePathAndLocalId exception:", e);
            return false;
        }
    }

    @Override
    public String queryPathByLocalId(String appId) {
        try {
            IAVFSCache cache = getCache();
            if (null != cache) {
                // A missing entry yields "" rather than null, as do a missing cache and an
                // exception.
                String path = cache.c(appId, String.class);
                return (path != null) ? path : "";
            }
        } catch (Exception e) {
            RVLogger.e("RVFileAbility", "queryPathByLocalId exception:", e);
        }
        return "";
    }

    @Override
    public String queryLocalIdByPath(String path) {
        try {
            IAVFSCache cache = getCache();
            if (null != cache) {
                // Linear scan that returns the first key whose stored value equals path, so which
                // key wins among duplicates depends on key-set order. A null path never matches,
                // because equals(null) is false.
                for (String appId : cache.keySet()) {
                    String itemPath = cache.c(appId, String.class);
                    if (itemPath != null && itemPath.equals(path)) {
                        return appId;
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.e("RVFileAbility", "queryLocalIdByPath exception:", e);
        }
        return "";
    }

    @Override
    public String getUserId() {
        // Not wrapped in try, so a failure from the account service reaches the caller.
        return RVProxy.get(RVAccountService.class).getUserId(AppLifecycleExtension.getCurrentApp());
    }

    @Nullable
    private IAVFSCache getCache() {
        // When no cache object comes back for this name, null is returned, and each caller treats
        // that as failure.
        AVFSCache fsCache = AVFSCacheManager.a().a("triver_local_storage_RVFileAbility");
        if (null == fsCache) {
            return null;
        }
        return fsCache.c();
    }

    @Override
    public boolean hasFolderPermission(String folderPath) {
        // Returns true for every path, including null.
        return true;
    }
}

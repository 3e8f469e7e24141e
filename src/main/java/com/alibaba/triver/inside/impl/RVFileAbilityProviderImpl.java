/*
 * Keeps a two-way mapping between local file ids and file paths in the module's SQLite-backed
 * key-value cache, reports the current user id and answers folder permission checks. An id-to-path
 * lookup reads one key, while a path-to-id lookup scans every key. Each storage method logs any
 * exception and falls back to false or an empty string.
 */
package com.alibaba.triver.inside.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.alivfssdk.cache.AVFSCache;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;

import java.util.Iterator;

public class RVFileAbilityProviderImpl implements RVFileAbilityProxy {

    @Override
    public boolean saveIdWithPath(String fileId, String path) {
        try {
            // A null cache, as when the module cache is absent, counts as a failed save.
            IAVFSCache avfsCache = getLocalStorageCache();
            if (null != avfsCache) {
                avfsCache.setObjectForKey(fileId, path);
                return true;
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "savePathAndLocalId exception:", e);
        }
        return false;
    }

    @Override
    public String queryPathByLocalId(String fileId) {
        try {
            IAVFSCache avfsCache = getLocalStorageCache();
            if (null != avfsCache) {
                String filePath = (String) avfsCache.objectForKey(fileId, String.class);
                // An unknown id yields an empty string rather than null, the same value returned
                // on errors.
                if(filePath == null){
                    filePath = "";
                }
                return filePath;
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "queryPathByLocalId exception:", e);
        }
        return "";
    }

    @Override
    public String queryLocalIdByPath(String path) {
        try {
            IAVFSCache avfsCache = getLocalStorageCache();
            if (null != avfsCache) {
                // find the local id whose stored path matches
                Iterator<?> iterator = avfsCache.keySet().iterator();
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    String filePath = (String) avfsCache.objectForKey(item, String.class);
                    if (filePath != null && filePath.equals(path)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RVFileAbility", "queryLocalIdByPath exception:", e);
        }
        return "";
    }

    @Override
    public String getUserId() {
        // Delegates to whichever user-info implementation the extension point creates.
        IUserInfoExtension userInfoExtension = ExtensionPoint.as(IUserInfoExtension.class).create();
        String userId = userInfoExtension.getUserId();
        return userId;
    }

    @Override
    public boolean hasFolderPermission(String folderPath) {
        // Every folder path, null included, is granted.
        return true;
    }

    @Nullable
    private IAVFSCache getLocalStorageCache() {
        AVFSCache cache = AVFSCacheManager.getInstance().cacheForModule("triver_local_storage_RVFileAbility");
        // Returns null when the module cache is absent, and every caller treats that as a failed
        // operation.
        return cache == null ? null : cache.getSQLiteCache();
    }
}

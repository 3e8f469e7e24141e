/*
 * Two-level string cache for CubeX JSON: an in-memory ConcurrentHashMap (serverCache) sits in
 * front of a DiskLruCacheHelper named "cubex", which is created lazily from the application.
 * putCacheAsync queues a TaskManager task that writes disk first and then memory, and
 * getCacheString reads memory and falls back to disk. The getXxxCachedData readers build the key
 * as second argument plus first, parse the cached string with fastjson and, when nothing is
 * cached, fall back to bundled default JSON files read through JsonSaveUtil. Most methods first
 * check $ipChange; if an object is installed there, they pass their arguments to its ipc$dispatch,
 * return its result and skip their own body.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.cache.DiskLruCacheHelper;

import java.util.concurrent.ConcurrentHashMap;

public class CubeXCacheHelper {
    /**
     * When non-null, takes over the whole call in every method here except the CubeXProDataHelper
     * overload of getProCachedData, which never reads it.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CubeXCacheHelper";

    // key and pro json data
    public static ArrayMap<String, ProData> proDataCache = new ArrayMap();
    // server json data
    private static ConcurrentHashMap<String, String> serverCache;

    /**
     * Built by initDiskCache; if construction throws it stays null, and each later initDiskCache
     * call tries again.
     */
    public static DiskLruCacheHelper diskCache;

    public static final String pegasusName = "pegasus";

    public static final String chimeraName = "chimera";

    /**
     * May return null when the disk cache could not be created, so callers null-check the result
     * before use.
     */
    public static DiskLruCacheHelper getDiskCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DiskLruCacheHelper) ipChange.ipc$dispatch("18ecd86f", new Object[0]);
        }
        return initDiskCache();
    }

    /**
     * Returns the raw memory map. It is null until the first write from putCacheAsync or
     * putArrayCache, and null again after clearCache, which is why every reader here null-checks
     * it.
     */
    public static ConcurrentHashMap getServerCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("93973c56", new Object[0]);
        }
        return serverCache;
    }

    /**
     * Returns the map it was given, so putCacheAsync can create, install and use a new map in one
     * expression.
     */
    public static ConcurrentHashMap setServerCache(ConcurrentHashMap map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("245a816c", new Object[]{map});
        }
        serverCache = map;
        return map;
    }

    private static DiskLruCacheHelper initDiskCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DiskLruCacheHelper) ipChange.ipc$dispatch("666bb84f", new Object[0]);
        }
        try {
            if (diskCache == null) {
                // The disk cache lives under the name "cubex" for the application obtained from
                // ServiceLocator.
                diskCache = new DiskLruCacheHelper(ServiceLocator.INSTANCE.getEnv2().getApplication(), "cubex");
            }
        } catch (Exception exception) {
            // The exception is only logged. The method then returns the still-null diskCache, so a
            // failure here shows up as a null result rather than an exception.
            MilavanLog.e(TAG, exception.getMessage());
        }
        return diskCache;
    }

    /**
     * Returns at once. Both writes happen later on a TaskManager task, so a getCacheString made
     * straight after this call may not yet see the new value.
     */
    public static void putCacheAsync(final String fileName, final String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1dd9146d", new Object[]{fileName, value});
            return;
        }
        TaskManager.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Disk is written before memory. A null value still goes to disk as given, but
                // memory skips it because ConcurrentHashMap rejects null values.
                if (CubeXCacheHelper.getDiskCache() != null) {
                    CubeXCacheHelper.getDiskCache().put(fileName, value);
                }
                // The class lock is the same one clearCache takes, so the map cannot be cleared
                // and nulled between being fetched or created here and receiving the put.
                synchronized (CubeXCacheHelper.class) {
                    ConcurrentHashMap cache = CubeXCacheHelper.getServerCache();
                    if (cache == null) {
                        cache = CubeXCacheHelper.setServerCache(new ConcurrentHashMap());
                    }
                    if (value != null) {
                        cache.put(fileName, value);
                    }
                }
            }
        });
    }

    /**
     * Drops one key from both levels; unlike clearCache, the rest of the memory map stays.
     */
    public static void removeCache(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53ae396f", new Object[]{str});
            return;
        }
        if (initDiskCache() != null) {
            initDiskCache().remove(str);
        }
        if (serverCache != null) {
            serverCache.remove(str);
        }
    }

    /**
     * Writes to memory only, never to disk, so the array is gone after clearCache or a process
     * restart. A null array stores nothing and leaves any earlier value in place.
     */
    public static void putArrayCache(final String str, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cd3dd1d", new Object[]{str, jSONArray});
            return;
        }
        if (serverCache == null) {
            serverCache = new ConcurrentHashMap<>();
        }
        String jSONArray2 = jSONArray != null ? jSONArray.toString() : null;
        if (jSONArray2 != null) {
            serverCache.put(str, jSONArray2);
        }
    }

    /**
     * Reads memory only. A missing, empty or unparsable entry gives a new empty JSONArray, never
     * null.
     */
    public static JSONArray getArrayCache(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("9eb26940", new Object[]{str});
        }
        if (serverCache != null && !TextUtils.isEmpty(serverCache.get(str))) {
            try {
                return JSON.parseArray(serverCache.get(str));
            } catch (Exception exception) {
                MilavanLog.e(TAG, exception.getMessage());
            }
        }
        return new JSONArray();
    }

    /**
     * Removes from memory only, and only when the stored value is non-empty; the disk entry stays.
     */
    public static void removeMemoryCache(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e8ca27f", new Object[]{str});
        } else if (serverCache != null && !TextUtils.isEmpty(serverCache.get(str))) {
            serverCache.remove(str);
        }
    }

    /**
     * An empty memory value counts as a miss. A disk hit is returned as-is and is not copied back
     * into memory, so repeated reads after clearCache keep going to disk.
     */
    public static String getCacheString(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("70c2b0e0", new Object[]{str});
        }
        if (serverCache != null && !TextUtils.isEmpty(serverCache.get(str))) {
            return serverCache.get(str);
        }
        try {
            if (initDiskCache() != null) {
                return initDiskCache().getAsString(str);
            }
            return null;
        } catch (Exception exception) {
            MilavanLog.e(TAG, exception.getMessage());
            return null;
        }
    }

    /**
     * Removes only the given key from disk, but empties and drops the whole memory map, so every
     * other key is served from disk until it is written again.
     */
    public static void clearCache(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2efd501", new Object[]{str});
            return;
        }
        if (initDiskCache() != null) {
            initDiskCache().remove(str);
        }
        synchronized (CubeXCacheHelper.class) {
            if (serverCache != null) {
                serverCache.clear();
                serverCache = null;
            }
        }
    }

    /**
     * The cache key is str2 + str; for example, "protocols_" and "home" give "protocols_home".
     * With no cached text, the protocols default file for str is parsed instead. The object is
     * handed to processProData before it is returned. Any exception is logged, reported as 2009,
     * and turned into a null result.
     */
    public static JSONObject getProCachedData(CubeXDataManager2 cubeXDataManager2, String str, String str2) {
        JSONObject parseObject;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("9a72e795", new Object[]{cubeXDataManager2, str, str2});
        }
        try {
            String cacheString = getCacheString(str2 + str);
            if (!TextUtils.isEmpty(cacheString)) {
                parseObject = JSONObject.parseObject(cacheString);
            } else {
                parseObject = JSON.parseObject(getProtocolsDefaultJson(str));
            }
            cubeXDataManager2.processProData(str, parseObject);
            return parseObject;
        } catch (Exception e) {
            MilavanLog.e(TAG, "getProCachedData error:" + e.getMessage());
            CubeXAppMonitor.reportSingle(str, null, "CubeX_DataManager_Model", 2009, e.getMessage());
            return null;
        }
    }

    /**
     * Same lookup as the CubeXDataManager2 form; the parsed object is handed to the helper's
     * parseProData.
     */
    public static JSONObject getProCachedData(CubeXProDataHelper helper, String str, String str2) {
        // The lookup and fallback match the CubeXDataManager2 overload, error code 2009 included,
        // but $ipChange is not checked first.
        try {
            String cacheString = getCacheString(str2 + str);
            JSONObject parseObject = !TextUtils.isEmpty(cacheString) ? JSONObject.parseObject(cacheString)
                    : JSON.parseObject(getProtocolsDefaultJson(str));
            helper.parseProData(str, parseObject);
            return parseObject;
        } catch (Exception e) {
            MilavanLog.e(TAG, "getProCachedData error:" + e.getMessage());
            CubeXAppMonitor.reportSingle(str, null, "CubeX_DataManager_Model", 2009, e.getMessage());
            return null;
        }
    }

    /**
     * A cached value is parsed as the array itself. The render default file is instead parsed as
     * an object, and DxDataBinder.findArrayByPath receives str as its path argument to get the
     * array out of it. Failures are reported with code 2010.
     */
    public static JSONArray getRenderCachedData(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("8b596d10", new Object[]{str, str2});
        }
        try {
            String cacheString = getCacheString(str2 + str);
            if (!TextUtils.isEmpty(cacheString)) {
                return JSONObject.parseArray(cacheString);
            }
            return DxDataBinder.findArrayByPath(str, JSON.parseObject(CubeXCacheHelper.getRenderDefaultJson(str)));
        } catch (Exception e) {
            MilavanLog.e(TAG, "getRenderCachedData error:" + e.getMessage());
            CubeXAppMonitor.reportSingle(str, null, "CubeX_DataManager_Model", 2010, e.getMessage());
            return null;
        }
    }

    /**
     * Reads the cache only. It returns null both when nothing is cached and when parsing fails, so
     * callers cannot tell these cases apart.
     */
    public static JSONObject getServerCachedData(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("6fba998f", new Object[]{str, str2});
        }
        JSONObject jSONObject = null;
        try {
            String cacheString = getCacheString(str2 + str);
            if (!TextUtils.isEmpty(cacheString)) {
                jSONObject = JSONObject.parseObject(cacheString);
            }
            return jSONObject;
        } catch (Exception exception) {
            MilavanLog.e(TAG, "getServerCachedData error:" + exception.getMessage());
            return null;
        }
    }

    /**
     * Like getServerCachedData, but on a cache miss it parses the render default file for str. It
     * logs under the same message text.
     */
    public static JSONObject getServerCachedDataOrDefault(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("36c68090", new Object[]{str, str2});
        }
        try {
            String cacheString = getCacheString(str2 + str);
            if (!TextUtils.isEmpty(cacheString)) {
                return JSONObject.parseObject(cacheString);
            }
            return JSON.parseObject(CubeXCacheHelper.getRenderDefaultJson(str));
        } catch (Exception exception) {
            MilavanLog.e(TAG, "getServerCachedData error:" + exception.getMessage());
            return null;
        }
    }

    public static String getRenderDefaultJson(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1efe929e", new Object[]{str});
        }
        // For "home" this reads "cubex/render_default_home.json", the same path as
        // CubeXKeys.renderDefaultPathPrefix + name + jsonSuffix.
        return JsonSaveUtil.getJsonFromFile("cubex/render_default_" + str + ".json");
    }

    public static String getProtocolsDefaultJson(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("761c837d", new Object[]{str});
        }
        // Tries "cubex/protocols_default_<str>.json" first. Only if that is empty does it try
        // "resource/<str>/protocols_default_<str>.json", whose result is returned even if it is
        // empty too.
        String jsonFromFile = JsonSaveUtil.getJsonFromFile("cubex/protocols_default_" + str + ".json");
        if (TextUtils.isEmpty(jsonFromFile)) {
            return JsonSaveUtil.getJsonFromFile("resource/" + str + "/protocols_default_" + str + ".json");
        }
        return jsonFromFile;
    }
}

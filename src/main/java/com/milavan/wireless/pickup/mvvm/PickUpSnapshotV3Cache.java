/*
 * Caches one JSON snapshot of the pick-up page per user and app version in the
 * "new_v3_pickup_page_snapshot" store, with the version name and save time kept under v3 keys in
 * the default store. Its flow matches PickUpSnapshotCache: saveCache writes and sweeps once, and
 * loadCache gates by feature switch, user, version and age. It reads the same remote config keys,
 * so both caches share one enable switch, gray tail and lifetime, while their stored data stay
 * separate. Each method first defers to $ipChange's dispatch when that field holds an IpChange.
 */
package com.milavan.wireless.pickup.mvvm;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Set;

public class PickUpSnapshotV3Cache {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "PickUpCacheUtil";
    /**
     * Name of the SharedPreUtils store that holds only the snapshot strings.
     */
    public static final String SNAPSHOT_STORE_NAME = "new_v3_pickup_page_snapshot";
    /**
     * Substring that identifies snapshot keys. The sweep in clearStaleSnapshots matches on it.
     */
    public static final String SNAPSHOT_KEY_MARK = "new_v3_pickup_page_snapshot_key";
    /**
     * Kept in the default store and compared on load with the running app version.
     */
    public static final String VERSION_NAME_KEY = "new_v3_pickup_page_snapshot_version_name_key";
    /**
     * Millisecond timestamp of the last save. Its absence reads as 0, which makes the cache look
     * expired.
     */
    public static final String CACHE_TIME_KEY = "new_v3_pickup_cache_time_key";
    /**
     * Default lifetime of 345,600,000 ms (4 days), replaced only by a positive remote value.
     */
    private static long pickUpCacheTimeMs = 4 * 24 * 60 * 60 * 1000L;
    /**
     * Becomes true only once a positive lifetime has been fetched, so failed or non-positive
     * fetches are repeated.
     */
    private static boolean cacheTimeFetched = false;
    /**
     * The default argument reads this field while it is still false during class initialization.
     * When true, loadCache clears on a version change and never uses the previous version's
     * snapshot.
     */
    private static boolean clearDiffVersionCache = ServiceLocator.instance.getConfig3().isTrue(
            "js_pickup_configuration", "pick_up_clear_diff_version_cache", PickUpSnapshotV3Cache.clearDiffVersionCache);
    /**
     * One sweep per process, set before the sweep starts.
     */
    private static boolean staleKeysCleared = false;

    /**
     * Reads "pickup_page_snapshot_cache_time" until a positive value arrives, then returns the
     * stored value without asking again. An exception is logged and recorded, and the current
     * value is returned.
     */
    private static long getPickUpCacheTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9106fb19", new Object[0])).longValue();
        }
        if (cacheTimeFetched) {
            return pickUpCacheTimeMs;
        }
        try {
            long fetched = ServiceLocator.instance.getConfig3().getLong(
                    "js_pickup_configuration", "pickup_page_snapshot_cache_time", pickUpCacheTimeMs);
            if (fetched > 0) {
                pickUpCacheTimeMs = fetched;
                cacheTimeFetched = true;
            }
        } catch (Exception e) {
            ServiceLocator.instance.getLog2().e(TAG, "getPickUpCacheTime error" + e.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getPickUpCacheTime", e, new HashMap<>());
        }
        return pickUpCacheTimeMs;
    }

    /**
     * True only if the enable flag parses as true and the user id's two-character tail, as an
     * integer, does not exceed the target tail. For example, id "98765432" gives 32, which passes
     * with target 99 and fails with target 30.
     */
    public static boolean isPageSnapshotEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("911512aa", new Object[0])).booleanValue();
        }
        int tailTargetNumber;
        int realTailNumber;
        try {
            // Any value other than a case-insensitive "true" disables snapshots.
            boolean configEnable = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("js_pickup_configuration", "pickup_page_snapshot_enabled", "true"));
            if (!configEnable) {
                return false;
            }
            tailTargetNumber = Integer.parseInt(OrangeConfig.getInstance().getConfig("js_pickup_configuration", "pickup_page_snapshot_gray_target_tail", "99"));
            String userId = RuntimeUtils.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            String strCode = "";
            // Ids shorter than two characters produce an empty tail and return false.
            if (userId.length() >= 2) {
                strCode = userId.substring(userId.length() - 2);
            }
            if (TextUtils.isEmpty(strCode)) {
                return false;
            }
            // A non-numeric tail throws here, and the catch records "targetTailError" and returns
            // false.
            realTailNumber = Integer.parseInt(strCode);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "targetTailError", e, new HashMap<>());
            e.printStackTrace();
            return false;
        }
        return realTailNumber <= tailTargetNumber;
    }

    /**
     * Removes the previous version's snapshot, saves the current version and deletes the save
     * time. Until the next save, loadCache sees a time of 0 and treats the cache as expired.
     */
    public static void clearSnapshotAndUpdateVersion(String userId, String lastVersionName, String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da0adf45", new Object[]{userId, lastVersionName, versionName});
            return;
        }
        SharedPreUtils.getInstanceV2(SNAPSHOT_STORE_NAME).removeStorage(buildCacheKey(userId, lastVersionName));
        SharedPreUtils.getInstance().saveStorage(VERSION_NAME_KEY, versionName);
        SharedPreUtils.getInstance().removeStorage(CACHE_TIME_KEY);
    }

    /**
     * For example, ("u1", "v2") gives "u1_new_v3_pickup_page_snapshot_key_v2".
     */
    public static String buildCacheKey(String userId, String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d4b2d110", new Object[]{userId, versionName});
        }
        return userId + "_" + SNAPSHOT_KEY_MARK + "_" + versionName;
    }

    /**
     * The checks run in a fixed order: switch, user id, version change, age, then the read. A
     * version change with clearDiffVersionCache returns "" before age is looked at. Exceptions are
     * recorded as "loadCacheStr" and turn into "".
     */
    public static String loadCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a3c97d59", new Object[0]);
        }
        try {
            if (!isPageSnapshotEnabled()) {
                return "";
            }
            String userId = RuntimeUtils.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return "";
            }
            Context context = MilavanApplication.getInstance().getApplicationContext();
            // This is "" before the first save, so it never equals a real version name.
            String lastVersionName = SharedPreUtils.getInstance().getStringStorage(VERSION_NAME_KEY, "");
            String versionName = AppUtils.getVersionNameContinuous(context);
            if (!TextUtils.equals(versionName, lastVersionName) && clearDiffVersionCache) {
                clearSnapshotAndUpdateVersion(userId, lastVersionName, versionName);
                MilavanLog.e(TAG, "cache data versionName not equal last time ,clear it " );
                return "";
            }
            long cacheTime = SharedPreUtils.getInstance().getLongStorage(CACHE_TIME_KEY, 0L);
            long thresholdTime = getPickUpCacheTime();
            ServiceLocator.instance.getLog2().i(TAG, "cacheTime:" + cacheTime + " pickUpCacheTime:" + thresholdTime);
            // Example: saved 2 days ago, the cache is 172,800,000 ms old, below the 345,600,000
            // default, so the read proceeds.
            if (System.currentTimeMillis() - cacheTime > thresholdTime) {
                MilavanLog.i(TAG, "cache time more than threshold time  ignore");
                clearSnapshotAndUpdateVersion(userId, lastVersionName, versionName);
                return "";
            }
            String cacheStr = SharedPreUtils.getInstanceV2(SNAPSHOT_STORE_NAME).getStringStorage(buildCacheKey(userId, versionName));
            // An empty current-version read is returned as is when clearDiffVersionCache is true.
            // Otherwise the read falls back to the previous version's key.
            if (!TextUtils.isEmpty(cacheStr) || clearDiffVersionCache) {
                return cacheStr;
            }
            MilavanLog.i(TAG, "cache data is empty ,use last version cache" );
            return SharedPreUtils.getInstanceV2(SNAPSHOT_STORE_NAME).getStringStorage(buildCacheKey(userId, lastVersionName));
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "loadCacheStr", e, new HashMap<>());
            return "";
        }
    }

    /**
     * Skips saving when there is no user id. Writing before clearStaleSnapshots keeps the new key,
     * since it matches the current user and version. Version and time are written afterwards for
     * loadCache to check.
     */
    public static void saveCache(String jsonStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97239802", new Object[]{jsonStr});
            return;
        }
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String versionName = AppUtils.getVersionNameContinuous(MilavanApplication.getInstance().getApplicationContext());
        SharedPreUtils.getInstanceV2(SNAPSHOT_STORE_NAME).saveStorage(buildCacheKey(userId, versionName), jsonStr);
        clearStaleSnapshots();
        SharedPreUtils.getInstance().saveStorage(VERSION_NAME_KEY, versionName);
        SharedPreUtils.getInstance().saveStorage(CACHE_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Deletes each key that contains the marker and differs from the current user's
     * current-version key, including other users' snapshots. A null or empty key set does nothing.
     */
    private static void clearStaleSnapshots() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90dcb4a2", new Object[0]);
            return;
        }
        if (staleKeysCleared) {
            return;
        }
        // Set before the loop, so the sweep is not attempted again in this process even if it
        // fails midway.
        staleKeysCleared = true;
        SharedPreUtils sp = SharedPreUtils.getInstanceV2(SNAPSHOT_STORE_NAME);
        Set<String> keys = sp.getSpKeys();
        Context context = MilavanApplication.getInstance().getApplicationContext();
        String versionName = AppUtils.getVersionNameContinuous(context);
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && key.contains(SNAPSHOT_KEY_MARK) && !TextUtils.equals(key, buildCacheKey(RuntimeUtils.getInstance().getUserId(), versionName))) {
                    sp.removeStorage(key);
                }
            }
        }
    }


}

/*
 * Keeps one JSON snapshot of the pick-up page per user and app version in the
 * "new_pickup_page_snapshot" store, and keeps the last saved version name and save time in the
 * default store. saveCache writes the snapshot, removes other snapshot keys once per process, then
 * records the version and time. loadCache reads those values back and returns "" when the feature
 * is off, the user is unknown, the version changed (with clearDiffVersionCache), or the save is
 * older than the remote lifetime. Every method first hands the call to $ipChange's dispatch when
 * that field holds an IpChange, and then skips its own body.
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

public class PickUpSnapshotCache {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "PickUpCacheUtil";
    /**
     * Snapshot lifetime in ms: 4*24*60*60*1000 = 345,600,000. It is used until remote config
     * returns a positive value.
     */
    private static long pickUpCacheTimeMs = 4 * 24 * 60 * 60 * 1000L;
    /**
     * Set only after a positive remote value is stored, so a zero, negative or failed fetch is
     * tried again on the next call.
     */
    private static boolean cacheTimeFetched = false;
    /**
     * The default passed is this field's own value, which is still false during static
     * initialization, so a missing config means false. When true, a version change clears the
     * snapshot, and loadCache never falls back to the previous version's key.
     */
    private static boolean clearDiffVersionCache = ServiceLocator.instance.getConfig3().isTrue(
            "js_pickup_configuration", "pick_up_clear_diff_version_cache", PickUpSnapshotCache.clearDiffVersionCache);
    /**
     * Limits clearStaleSnapshots to one sweep per process.
     */
    private static boolean staleKeysCleared = false;

    /**
     * Returns the cached lifetime or reads "pickup_page_snapshot_cache_time" from remote config.
     * On an exception it logs, records a PickUp exception point and keeps the current value.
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
     * Gray-release check. It is true only when "pickup_page_snapshot_enabled" parses as true and
     * the last two characters of the user id, read as a number, are at most the target tail. For
     * example, id "1234567" gives 67. With the default target 99 every tail from 00 to 99 passes,
     * while a target of 49 rejects 67.
     */
    public static boolean isPageSnapshotEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("911512aa", new Object[0])).booleanValue();
        }
        int tailTargetNumber;
        int realTailNumber;
        try {
            // Boolean.parseBoolean gives false for anything other than "true" in any letter case,
            // so a malformed value turns the feature off.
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
            // A one-character id leaves strCode empty, and the method returns false.
            if (userId.length() >= 2) {
                strCode = userId.substring(userId.length() - 2);
            }
            if (TextUtils.isEmpty(strCode)) {
                return false;
            }
            // A non-digit tail such as "ab" throws NumberFormatException, which the catch records
            // as "targetTailError" and turns into false.
            realTailNumber = Integer.parseInt(strCode);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "targetTailError", e, new HashMap<>());
            e.printStackTrace();
            return false;
        }
        return realTailNumber <= tailTargetNumber;
    }

    /**
     * Deletes the snapshot stored under the previous version, stores the current version and
     * removes the save time. loadCache then reads a time of 0, so currentTimeMillis() minus 0
     * exceeds the threshold and the cache counts as expired until saveCache runs again.
     */
    public static void clearSnapshotAndUpdateVersion(String userId, String lastVersionName, String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da0adf45", new Object[]{userId, lastVersionName, versionName});
            return;
        }
        SharedPreUtils.getInstanceV2("new_pickup_page_snapshot").removeStorage(buildCacheKey(userId, lastVersionName));
        SharedPreUtils.getInstance().saveStorage("new_pickup_page_snapshot_version_name_key", versionName);
        SharedPreUtils.getInstance().removeStorage("new_pickup_cache_time_key");
    }

    /**
     * For example, ("u1", "v2") gives "u1_new_pickup_page_snapshot_key_v2". clearStaleSnapshots
     * finds snapshot keys by the marker in the middle.
     */
    public static String buildCacheKey(String userId, String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d4b2d110", new Object[]{userId, versionName});
        }
        return userId + "_new_pickup_page_snapshot_key_" + versionName;
    }

    /**
     * The version check runs before the age check, so after an upgrade with clearDiffVersionCache
     * the method clears and returns "" without reading the time. Any exception is recorded as
     * "loadCacheStr" and yields "".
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
            // If no version has been stored yet, lastVersionName is "", which differs from any
            // real version name.
            String lastVersionName = SharedPreUtils.getInstance().getStringStorage("new_pickup_page_snapshot_version_name_key", "");
            String versionName = AppUtils.getVersionNameContinuous(context);
            if (!TextUtils.equals(versionName, lastVersionName) && clearDiffVersionCache) {
                clearSnapshotAndUpdateVersion(userId, lastVersionName, versionName);
                MilavanLog.e(TAG, "cache data versionName not equal last time ,clear it " );
                return "";
            }
            long cacheTime = SharedPreUtils.getInstance().getLongStorage("new_pickup_cache_time_key", 0L);
            long thresholdTime = getPickUpCacheTime();
            ServiceLocator.instance.getLog2().i(TAG, "cacheTime:" + cacheTime + " pickUpCacheTime:" + thresholdTime);
            // Example: a save made 5 days ago is 432,000,000 ms old, which is more than the
            // default 345,600,000, so the snapshot is cleared and "" is returned.
            if (System.currentTimeMillis() - cacheTime > thresholdTime) {
                MilavanLog.i(TAG, "cache time more than threshold time  ignore");
                clearSnapshotAndUpdateVersion(userId, lastVersionName, versionName);
                return "";
            }
            String cacheStr = SharedPreUtils.getInstanceV2("new_pickup_page_snapshot").getStringStorage(buildCacheKey(userId, versionName));
            // With clearDiffVersionCache true, the current-version read is returned even when
            // empty. Otherwise an empty read falls through to the previous version's key, which is
            // the same key when both versions match.
            if (!TextUtils.isEmpty(cacheStr) || clearDiffVersionCache) {
                return cacheStr;
            }
            MilavanLog.i(TAG, "cache data is empty ,use last version cache" );
            return SharedPreUtils.getInstanceV2("new_pickup_page_snapshot").getStringStorage(buildCacheKey(userId, lastVersionName));
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "loadCacheStr", e, new HashMap<>());
            return "";
        }
    }

    /**
     * Does nothing without a user id. The snapshot is written before the sweep so that the new
     * key, which matches the current user and version, survives it. The version and time are
     * written last; these are the values loadCache compares against.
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
        SharedPreUtils.getInstanceV2("new_pickup_page_snapshot").saveStorage(buildCacheKey(userId, versionName), jsonStr);
        clearStaleSnapshots();
        SharedPreUtils.getInstance().saveStorage("new_pickup_page_snapshot_version_name_key", versionName);
        SharedPreUtils.getInstance().saveStorage("new_pickup_cache_time_key", System.currentTimeMillis());
    }

    /**
     * Removes every key in the snapshot store that contains the marker and is not the current
     * user's key for the current version, so snapshots of other users are deleted as well. A null
     * or empty key set leaves the store unchanged.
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
        // The flag is set before iterating, so a sweep that throws part way through is not retried
        // in this process.
        staleKeysCleared = true;
        SharedPreUtils sp = SharedPreUtils.getInstanceV2("new_pickup_page_snapshot");
        Set<String> keys = sp.getSpKeys();
        Context context = MilavanApplication.getInstance().getApplicationContext();
        String versionName = AppUtils.getVersionNameContinuous(context);
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && key.contains("new_pickup_page_snapshot_key") && !TextUtils.equals(key, buildCacheKey(RuntimeUtils.getInstance().getUserId(), versionName))) {
                    sp.removeStorage(key);
                }
            }
        }
    }


}

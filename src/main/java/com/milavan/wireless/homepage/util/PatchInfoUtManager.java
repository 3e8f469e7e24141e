/*
 * Mirrors the integer stored under "instant_patch_version" in the "instant_patch" preferences into
 * global statistics properties. The singleton is built when the class loads. Its constructor reads
 * the current value and registers a listener so later changes are mirrored as well. A non-zero
 * version is set as a global property. Zero removes it, but only once a map exists. In debug
 * builds, test() writes and records sample versions.
 */
package com.milavan.wireless.homepage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class PatchInfoUtManager {

    private static final String TAG = "PatchInfoUTMgr";

    private static final String SP_FILE_NAME = "instant_patch";
    private static final String SP_KEY = "instant_patch_version";

    /**
     * Created during class initialisation, so the ServiceLocator application must already be
     * available on first use of the class.
     */
    private static PatchInfoUtManager INSTANCE = new PatchInfoUtManager();
    /**
     * Reused across updates and handed to the tracker for both setting and removing the property.
     */
    public HashMap<String, String> patchVersionInfo;

    public static PatchInfoUtManager getInstance() {
        return INSTANCE;
    }

    private PatchInfoUtManager() {

        SharedPreferences sharedPreferences = ServiceLocator.INSTANCE
                .getEnv2()
                .getApplication()
                .getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Field initialisers run before the constructor body, so preferenceListener is already
        // assigned here. The singleton keeps a strong reference to it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // A missing key reads as 0, which means no patch.
        int patchVersion = sharedPreferences.getInt(SP_KEY, 0);
        recordPatchVersion(patchVersion);
    }

    private OnSharedPreferenceChangeListener preferenceListener = new OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            MilavanLog.i(TAG, "onSharedPreferenceChanged key=" + key);
            // Fires for a change to any key in the file, but always rereads the version key.
            int patchVersion = sharedPreferences.getInt(SP_KEY, 0);
            recordPatchVersion(patchVersion);
        }
    };

    /**
     * Synchronized because it is called from the constructor, the preference listener and test().
     */
    private synchronized void recordPatchVersion(int patchVersion) {

        MilavanLog.i(TAG, "updatePatchUT patchVersion" + patchVersion);

        // Example: 12 first stores {"instant_patch_version":"12"} and sets it; a later 0 changes
        // the value to "0" and removes the map's properties.
        if (patchVersion == 0) {
            // A zero before any non-zero version leaves nothing to remove.
            if (patchVersionInfo == null) {
                return;
            }
            // The map stays non-null after removal, so the next non-zero version reuses it.
            patchVersionInfo.put(SP_KEY, String.valueOf(patchVersion));
            StatisticsTracker.removeGlobalProperties(patchVersionInfo);
        } else {
            if (patchVersionInfo == null) {
                patchVersionInfo = new HashMap<String, String>();
            }
            patchVersionInfo.put(SP_KEY, String.valueOf(patchVersion));
            StatisticsTracker.setGlobalProperties(patchVersionInfo);
        }
    }

    /**
     * Only in debug builds: writes 12, 0 and 112 through preferences, each of which reaches the
     * listener, then records 100, 0, 11 and 1 directly, leaving 112 stored.
     */
    public void test() {
        if (!AppUtils.isDebug()) {
            return;
        }
        SharedPreferences sharedPreferences = ServiceLocator.INSTANCE
                .getEnv2()
                .getApplication()
                .getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(SP_KEY, 12).apply();
        sharedPreferences.edit().putInt(SP_KEY, 0).apply();
        sharedPreferences.edit().putInt(SP_KEY, 112).commit();
        recordPatchVersion(100);
        recordPatchVersion(0);
        recordPatchVersion(11);
        recordPatchVersion(1);

    }

}

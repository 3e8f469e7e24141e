/*
 * Caches SharedPreferences handles by name in one shared instance, which is reached through
 * getInstance and built lazily by its Singleton holder. The file opened for a name has
 * ProcessUtils.getProcessName(context) appended and uses MODE_PRIVATE, while the map key stays the
 * plain name.
 */
package com.ali.telescope.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeleScopeSharePreferences {
    private Map<String, SharedPreferences> sharedPreferencesMap = new ConcurrentHashMap<>();

    private static Singleton<TeleScopeSharePreferences> sSingleton = new Singleton<TeleScopeSharePreferences>() {

        @Override
        protected TeleScopeSharePreferences create() {
            return createInstance();
        }

        protected TeleScopeSharePreferences createInstance() {
            return new TeleScopeSharePreferences();
        }
    };

    public static TeleScopeSharePreferences getInstance() {
        return sSingleton.get();
    }

    private TeleScopeSharePreferences() {
    }

    public SharedPreferences getSharedPreferences(Context context, String name) {
        // 采用双检查锁定
        SharedPreferences preferences = sharedPreferencesMap.get(name);
        // The unlocked get serves the common cached case. On a miss, the lookup repeats under the
        // class lock, so two threads racing on one name open and store only one handle.
        if (preferences == null) {
            synchronized (TeleScopeSharePreferences.class) {
                preferences = sharedPreferencesMap.get(name);
                if (preferences == null) {
                    preferences = context.getSharedPreferences(name + ProcessUtils.getProcessName(context), Context.MODE_PRIVATE);
                    sharedPreferencesMap.put(name, preferences);
                }
            }
        }
        return preferences;
    }
}

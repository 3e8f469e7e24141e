/*
 * Keeps a per-instance table from ability type key to builder, seeded at construction from the
 * process-wide table in AKAbilityGlobalCenter, and turns a key into an ability by asking its
 * builder. The static init copies a global config's kits and hooks into AKAbilityGlobalCenter, so
 * it must run before a center is created for those kits to appear in that center's table.
 */
package com.taobao.android.abilitykit;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

public class AKAbilityCenter {
    private static final String TAG = "AKAbilityCenter";
    /**
     * Per-instance copy, so registrations here never reach the global table or other centers.
     */
    private final HashMap<String, AKIBuilderAbility> abilityKits;

    /**
     * A hook left null in the config keeps the value AKAbilityGlobalCenter already holds, and a
     * kit whose key already exists replaces that builder.
     */
    public static void init(@Nullable AKAbilityGlobalInitConfig config) {
        if (config.abilityKits != null) {
            AKAbilityGlobalCenter.globalAbilityKits.putAll(config.abilityKits);
        }

        if (config.IAbilityAppMonitor != null) {
            AKAbilityGlobalCenter.IAbilityAppMonitor = config.IAbilityAppMonitor;
        }

        if (config.IAbilityRemoteDebugLog != null) {
            AKAbilityGlobalCenter.IAbilityRemoteDebugLog = config.IAbilityRemoteDebugLog;
        }

        if (config.iUTTracker != null) {
            AKAbilityGlobalCenter.iAbilityUTTracker = config.iUTTracker;
        }

        if (config.abilityOpenUrl != null) {
            AKAbilityGlobalCenter.abilityOpenUrl = config.abilityOpenUrl;
        }

    }

    public AKAbilityCenter() {
        this.abilityKits = new HashMap(AKAbilityGlobalCenter.globalAbilityKits);
    }

    /**
     * Any key in the global table is refused with false, so built-ins cannot be replaced per
     * instance; a key registered twice on this instance keeps the later builder.
     */
    public boolean registerAbility(String key, AKIBuilderAbility ability) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else if (AKAbilityGlobalCenter.globalAbilityKits.containsKey(key)) {
            return false;
        } else {
            this.abilityKits.put(key, ability);
            return true;
        }
    }

    /**
     * Looks up by decimal text, e.g. 811415L becomes "811415", which matches the numeric keys of
     * the global table.
     */
    public AKBaseAbility getAbility(long key) {
        return this.getAbility(String.valueOf(key));
    }

    public AKBaseAbility<AKAbilityRuntimeContext> getAbility(String key) {
        AKIBuilderAbility iBuilderAbility = this.abilityKits.get(key);
        if (iBuilderAbility == null) {
            return null;
        }
        return iBuilderAbility.build(null);
    }
}

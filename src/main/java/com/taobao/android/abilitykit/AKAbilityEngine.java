/*
 * Bundles one AKAbilityCenter with per-engine state (a JSON storage object, a string-keyed object
 * map, a message center and a lazily made dialog manager) and runs abilities by type through that
 * center. executeAbility attaches the engine to the runtime context, so an ability can reach this
 * state while it runs. The static init applies a global config once per process and belongs before
 * any engine is built, since each engine's center copies the global table when constructed.
 */
package com.taobao.android.abilitykit;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.AbilityMsgCenter;

import java.util.HashMap;

public class AKAbilityEngine {
    private static final String TAG = "AKAbilityEngine";
    /**
     * Set on the first init call even when its config is null, so every later call, with or
     * without a config, does nothing.
     */
    private static boolean hasInit;
    private AKAbilityCenter abilityCenter;
    private JSONObject engineStorage;
    private HashMap<String, Object> engineContext;
    private AbilityMsgCenter abilityMsgCenter;
    private AKDialogManager dialogManager;
    private AKIBuildAbilityRCListener listener;

    public static void init(@Nullable AKAbilityGlobalInitConfig config) {
        if (hasInit) {
        } else {
            hasInit = true;
            if (config == null) {
            } else {
                AKAbilityCenter.init(config);
            }
        }
    }

    public AKAbilityEngine() {
        this(null);
    }

    public AKAbilityEngine(AKAbilityEngineConfig config) {
        this.abilityCenter = new AKAbilityCenter();
        this.engineStorage = new JSONObject();
        this.engineContext = new HashMap();
        this.abilityMsgCenter = new AbilityMsgCenter();
    }

    public AKAbilityCenter getAbilityCenter() {
        return this.abilityCenter;
    }

    public AbilityMsgCenter getAbilityMsgCenter() {
        return this.abilityMsgCenter;
    }

    public JSONObject getEngineStorage() {
        return this.engineStorage;
    }

    public AKDialogManager getDialogManager() {
        // Created on first request and kept for the engine's lifetime.
        if (this.dialogManager == null) {
            this.dialogManager = new AKDialogManager();
        }

        return this.dialogManager;
    }

    public void putObject(String key, Object object) {
        this.engineContext.put(key, object);
    }

    public boolean registerAbility(String key, AKIBuilderAbility builderAbility) {
        return this.abilityCenter.registerAbility(key, builderAbility);
    }

    public AKBaseAbility<AKAbilityRuntimeContext> getAbility(String type) {
        return this.abilityCenter.getAbility(type);
    }

    /**
     * Only the JSON storage is cleared; objects in engineContext stay until removeObject.
     */
    public void reset() {
        this.engineStorage.clear();
    }

    public Object getObject(String key) {
        return this.engineContext.get(key);
    }

    public Object removeObject(String key) {
        return this.engineContext.remove(key);
    }

    public AKAbilityExecuteResult executeAbility(AKBaseAbilityData abilityData, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        if (context == null) {
            // A null context is replaced so callers may omit it; the engine is then set on
            // whichever context is used.
            context = new AKAbilityRuntimeContext();
        }

        context.setAbilityEngine(this);
        String type = abilityData.getAbilityType();
        // A missing or empty "type", or one with no registered ability, returns null rather than
        // an error result.
        if (TextUtils.isEmpty(type)) {
            return null;
        } else {
            AKBaseAbility<AKAbilityRuntimeContext> ability = this.abilityCenter.getAbility(type);
            if (ability == null) {
                return null;
            }
            // The result, including any error result, comes straight from the ability.
            AKAbilityExecuteResult executeResult = ability.executeWithData(abilityData, context, callback);
            return executeResult;
        }
    }
}

/*
 * Holds process-wide state shared by every ability center: a table from ability type key to
 * builder, preloaded with the built-in abilities, and the tracker, monitor, debug log and open-URL
 * hooks. AKAbilityCenter.init writes into these fields, each new AKAbilityCenter copies the table,
 * and the static getters expose the hooks.
 */
package com.taobao.android.abilitykit;

import com.taobao.android.abilitykit.ability.AKAlertAbility;
import com.taobao.android.abilitykit.ability.AKChainStorageRemoveAbility;
import com.taobao.android.abilitykit.ability.AKChainStorageSetAbility;
import com.taobao.android.abilitykit.ability.AKCopyAbility;
import com.taobao.android.abilitykit.ability.AKEngineStorageRemoveAbility;
import com.taobao.android.abilitykit.ability.AKEngineStorageSetAbility;
import com.taobao.android.abilitykit.ability.AKOpenUrlAbility;
import com.taobao.android.abilitykit.ability.AKToastAbility;
import com.taobao.android.abilitykit.ability.AKUTAbility;
import com.taobao.android.abilitykit.ability.PostMsgAbility;
import com.taobao.android.abilitykit.ability.SubscribeMsgAbility;

import java.util.HashMap;

public class AKAbilityGlobalCenter {
    /**
     * Package-private and mutable: AKAbilityCenter.init adds or replaces entries with putAll, and
     * AKAbilityCenter refuses per-instance registration of any key present here. Changes reach
     * only centers created afterwards, because each center copies the map in its constructor.
     */
    final static HashMap<String, AKIBuilderAbility> globalAbilityKits = new HashMap<>();

    // Each built-in ability is registered under its numeric key and under its name.
    static {
        // The two keys of a pair map to separate builder instances of the same class, so either
        // form of a type, such as "toast" or its numeric key, resolves to the same kind of
        // ability.
        globalAbilityKits.put("19624396198704", new AKToastAbility.Builder());
        globalAbilityKits.put("811415", new AKUTAbility.Builder());
        globalAbilityKits.put("5176777946386787820", new AKOpenUrlAbility.Builder());
        globalAbilityKits.put("-672072475718291693", new AKChainStorageSetAbility.Builder());
        globalAbilityKits.put("-5501025549152042105", new AKEngineStorageSetAbility.Builder());
        globalAbilityKits.put("6114190708471994712", new AKChainStorageRemoveAbility.Builder());
        globalAbilityKits.put("-7356852182257447732", new AKEngineStorageRemoveAbility.Builder());
        globalAbilityKits.put("16887455482557", new AKAlertAbility.Builder());
        globalAbilityKits.put("33283577007", new AKCopyAbility.Builder());
        globalAbilityKits.put("5073668281949529077", new SubscribeMsgAbility.Builder());
        globalAbilityKits.put("5213810857266851316", new PostMsgAbility.Builder());
        globalAbilityKits.put("toast", new AKToastAbility.Builder());
        globalAbilityKits.put("ut", new AKUTAbility.Builder());
        globalAbilityKits.put("openUrl", new AKOpenUrlAbility.Builder());
        globalAbilityKits.put("chainStorageSet", new AKChainStorageSetAbility.Builder());
        globalAbilityKits.put("engineStorageSet", new AKEngineStorageSetAbility.Builder());
        globalAbilityKits.put("chainStorageRemove", new AKChainStorageRemoveAbility.Builder());
        globalAbilityKits.put("engineStorageRemove", new AKEngineStorageRemoveAbility.Builder());
        globalAbilityKits.put("alert", new AKAlertAbility.Builder());
        globalAbilityKits.put("copy", new AKCopyAbility.Builder());
        globalAbilityKits.put("subscribeMsg", new SubscribeMsgAbility.Builder());
        globalAbilityKits.put("postMsg", new PostMsgAbility.Builder());
    }

    /**
     * Each hook stays null until AKAbilityCenter.init receives a non-null value for it; a null in
     * a later config never clears one already set.
     */
    static AKIUTAbility iAbilityUTTracker = null;
    static AKIAbilityAppMonitor IAbilityAppMonitor = null;
    static AKIAbilityRemoteDebugLog IAbilityRemoteDebugLog = null;
    static AKAbilityOpenUrl abilityOpenUrl = null;


    /**
     * May return null if no tracker was configured; the same holds for the three getters below.
     */
    public static AKIUTAbility getAbilityUTTracker() {
        return iAbilityUTTracker;
    }

    public static AKIAbilityAppMonitor getIAbilityAppMonitor() {
        return IAbilityAppMonitor;
    }

    public static AKIAbilityRemoteDebugLog getIAbilityRemoteDebugLog() {
        return IAbilityRemoteDebugLog;
    }

    public static AKAbilityOpenUrl getAbilityOpenUrl() {
        return abilityOpenUrl;
    }
}

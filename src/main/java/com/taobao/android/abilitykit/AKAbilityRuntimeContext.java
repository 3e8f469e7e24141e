package com.taobao.android.abilitykit;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The context an ability runs in; the engine makes a plain one when the caller gives none. It
 * knows the engine running the ability and keeps the storage shared by the abilities of one chain.
 */
public class AKAbilityRuntimeContext {

    /** The AKAbilityEngine running the ability (kept untyped here: the engine is built apart from its contexts). */
    private Object abilityEngine;
    private final JSONObject chainStorage = new JSONObject();

    public AKAbilityRuntimeContext() {
    }

    /** The engine running the ability, as the caller's type (an AKAbilityEngine); null before an engine ran it. */
    @SuppressWarnings("unchecked")
    public <E> E getAbilityEngine() {
        return (E) abilityEngine;
    }

    public void setAbilityEngine(Object abilityEngine) {
        this.abilityEngine = abilityEngine;
    }

    /** What the abilities of one chain share. */
    public JSONObject getChainStorage() {
        return chainStorage;
    }

    /** The Android context UI abilities show in; null for a context with no view. */
    public Context getContext() {
        return null;
    }
}

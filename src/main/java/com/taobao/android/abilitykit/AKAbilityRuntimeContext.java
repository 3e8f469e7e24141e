package com.taobao.android.abilitykit;

/**
 * The context an ability runs in; the engine makes a plain one when the caller gives none.
 */
public class AKAbilityRuntimeContext {

    public AKAbilityRuntimeContext() {
    }
}

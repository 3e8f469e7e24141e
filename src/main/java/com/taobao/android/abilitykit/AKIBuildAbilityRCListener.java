package com.taobao.android.abilitykit;

/**
 * Hears an ability engine build its abilities' runtime contexts.
 */
public interface AKIBuildAbilityRCListener {
}

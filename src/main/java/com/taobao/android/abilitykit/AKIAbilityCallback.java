package com.taobao.android.abilitykit;

/**
 * Handed with an ability call to the ability that runs it.
 */
public interface AKIAbilityCallback {
}

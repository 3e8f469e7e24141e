package com.taobao.android.abilitykit;

/**
 * How one ability engine is set up; the engine takes no settings yet.
 */
public class AKAbilityEngineConfig {
}

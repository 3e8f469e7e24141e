package com.taobao.android.abilitykit.ability.pop.model;

/**
 * The settings a pop-up is shown with.
 */
public class AKPopConfig {
}

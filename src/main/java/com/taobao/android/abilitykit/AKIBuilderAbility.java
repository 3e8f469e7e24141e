package com.taobao.android.abilitykit;

/**
 * Makes the ability registered under a key each time it is looked up.
 */
public interface AKIBuilderAbility<T extends AKBaseAbility> {

    T build(Object param);
}

/* Stand-in for the ability kit's global setting type: the host's analytics tracker for abilities (none set here). */
package com.taobao.android.abilitykit;

public interface AKIUTAbility {
}

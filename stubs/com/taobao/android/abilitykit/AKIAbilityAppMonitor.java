/* Stand-in for the ability kit's global setting type: the host's monitor of ability runs (none set here). */
package com.taobao.android.abilitykit;

public interface AKIAbilityAppMonitor {
}

/* Stand-in for the ability kit's global setting type: the host's way to open a URL for an ability (none set here). */
package com.taobao.android.abilitykit;

public interface AKAbilityOpenUrl {
}

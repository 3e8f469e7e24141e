/* Stand-in for the ability kit's pop-up animation type. */
package com.taobao.android.abilitykit.ability.pop.animation;

public interface IAKPopAnimation {
}

/* Stand-in for the ability kit's pop-up animation callback: the animation finished, or could not run (one was already running). */
package com.taobao.android.abilitykit.ability.pop.animation;

public interface IAKPopAnimationCallback {

    void onAnimationFinished();

    void onAnimationFailure();
}

/*
 * Keeps one shared instance of each built-in pop-up animation in a static map, filled once at
 * class load and keyed by the key each animation reports. AnimParameter.parse looks up the
 * configured animation name here. Because the instances are shared, every pop-up that names the
 * same animation drives the same object, including its isAnimating state.
 */
package com.taobao.android.abilitykit.ability.pop.model;

import android.support.annotation.NonNull;

import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;

import java.util.HashMap;
import java.util.Map;

import unnamed.CenterToSlideAnimation;
import unnamed.FadeInOutAnimation;
import unnamed.FadeInOutFromBottomAnimation;
import unnamed.ScaleInOutFromCenterAnimation;
import unnamed.SlideUpAnimation;

public class PopAnimationMap {

    @NonNull
    private static final Map<String, IAKPopAnimation> ANIMATIONS_BY_KEY = new HashMap<String, IAKPopAnimation>();

    static {
        IAKPopAnimation fadeInOutAnimation = new FadeInOutAnimation();
        ANIMATIONS_BY_KEY.put(fadeInOutAnimation.animationKey(), fadeInOutAnimation);

        IAKPopAnimation centerToSlideAnimation = new CenterToSlideAnimation();
        ANIMATIONS_BY_KEY.put(centerToSlideAnimation.animationKey(), centerToSlideAnimation);

        IAKPopAnimation slideUpAnimation = new SlideUpAnimation();
        ANIMATIONS_BY_KEY.put(slideUpAnimation.animationKey(), slideUpAnimation);

        IAKPopAnimation fadeInOutFromBottomAnimation = new FadeInOutFromBottomAnimation();
        ANIMATIONS_BY_KEY.put(fadeInOutFromBottomAnimation.animationKey(), fadeInOutFromBottomAnimation);

        IAKPopAnimation scaleInOutFromCenter = new ScaleInOutFromCenterAnimation();
        ANIMATIONS_BY_KEY.put(scaleInOutFromCenter.animationKey(), scaleInOutFromCenter);
    }

    /**
     * Returns null for a null key or for a key that no animation registered; callers treat null as
     * meaning no animation.
     */
    public static IAKPopAnimation findAnimation(String key) {
        if (key == null) {
            return null;
        }
        return ANIMATIONS_BY_KEY.get(key);
    }

}

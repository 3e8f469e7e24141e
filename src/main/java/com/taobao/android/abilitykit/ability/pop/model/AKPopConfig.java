package com.taobao.android.abilitykit.ability.pop.model;

import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;

/**
 * The settings a pop-up is shown with: its popConfig parameters (AnimParameter) as the render
 * container reads them.
 */
public class AKPopConfig {

    private final AnimParameter parameter;

    public AKPopConfig(AnimParameter parameter) {
        this.parameter = parameter != null ? parameter : AnimParameter.parse(null);
    }

    public String getBackgroundMode() {
        return parameter.getBackgroundMode();
    }

    public String getBackgroundStyle() {
        return parameter.getBackgroundStyle();
    }

    public boolean isEnableTap() {
        return parameter.isTapEnable();
    }

    public boolean isEnablePan() {
        return parameter.isPanEnable();
    }

    public IAKPopAnimation getPopAnimation() {
        return parameter.getAnimation();
    }

    /** The share of the screen height the pop-up first shows at. */
    public float getInitShowHeight() {
        return parameter.getOriginHeight();
    }

    /** The share of the screen height the pop-up can be dragged up to. */
    public float getMaxHeight() {
        return parameter.getMaxHeight();
    }
}

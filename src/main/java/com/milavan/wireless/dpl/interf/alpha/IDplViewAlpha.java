package com.milavan.wireless.dpl.interf.alpha;

/**
 * A design-system view that dims itself while pressed or disabled, with the alphas it uses.
 */
public interface IDplViewAlpha {

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);

    void setPressedAlpha(float pressedAlpha);

    void setDisableAlpha(float disabledAlpha);
}

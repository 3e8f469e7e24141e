package com.milavan.wireless.dpl.widget.round;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.milavan.wireless.dpl.interf.alpha.IDplViewAlpha;

import unnamed.DplPressAlphaHelper;

/**
 * The design system's button: dims itself while pressed or disabled as its DplRound attributes
 * (or the setters) say, through DplPressAlphaHelper.
 */
public class DplRoundButton extends AppCompatButton implements IDplViewAlpha {

    private DplPressAlphaHelper alphaHelper;

    public DplRoundButton(Context context) {
        this(context, null);
    }

    public DplRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DplRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alphaHelper = new DplPressAlphaHelper(context, attrs, defStyleAttr, this);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (alphaHelper != null) {
            alphaHelper.applyPressAlpha(this, pressed);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (alphaHelper != null) {
            alphaHelper.applyEnableState(this, enabled);
        }
    }

    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        alphaHelper.setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        alphaHelper.setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    @Override
    public void setPressedAlpha(float pressedAlpha) {
        alphaHelper.setPressedAlpha(pressedAlpha);
    }

    @Override
    public void setDisableAlpha(float disabledAlpha) {
        alphaHelper.setDisableAlpha(disabledAlpha);
    }
}

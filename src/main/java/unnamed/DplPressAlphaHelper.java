/*
 * Sets one view's alpha from its pressed and enabled state. The pressed and disabled levels and
 * the two on/off switches come from the DplRound styled attributes or from the setters later. The
 * view is held weakly, so applyPressAlpha and applyEnableState do nothing once it has been
 * collected. Setting either level also turns its switch on.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.interf.alpha.IDplViewAlpha;

import java.lang.ref.WeakReference;

/**
 * Changes the alpha of a view when it is pressed or disabled.
 */
public class DplPressAlphaHelper implements IDplViewAlpha {
    private boolean changeAlphaWhenDisable = false;
    private boolean changeAlphaWhenPress = false;
    private float normalAlpha = 1;
    private float pressedAlpha = .5f;
    private float disabledAlpha = .5f;
    private WeakReference<View> viewRef;

    public DplPressAlphaHelper(Context context, AttributeSet attrs, int defStyleAttr, @NonNull View view) {
        viewRef = new WeakReference<>(view);
        // With no attributes and no default style there is nothing to read, so the defaults stay:
        // both switches off and both levels 0.5.
        if (attrs == null && defStyleAttr == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DplRound, defStyleAttr, 0);

        // Only attributes actually present are visited, and each read falls back to the field's
        // current value.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attrId = a.getIndex(i);
            if (attrId == R.styleable.DplRound_dpl_pressedAlpha) {
                this.pressedAlpha = a.getFloat(R.styleable.DplRound_dpl_pressedAlpha, this.pressedAlpha);
            } else if (attrId == R.styleable.DplRound_dpl_disabledAlpha) {
                this.disabledAlpha =
                        a.getFloat(R.styleable.DplRound_dpl_disabledAlpha, this.disabledAlpha);
            } else if (attrId == R.styleable.DplRound_dpl_pressChangeAlpha) {
                this.changeAlphaWhenPress =
                        a.getBoolean(R.styleable.DplRound_dpl_pressChangeAlpha, this.changeAlphaWhenPress);
            } else if (attrId == R.styleable.DplRound_dpl_disableChangeAlpha) {
                this.changeAlphaWhenDisable =
                        a.getBoolean(R.styleable.DplRound_dpl_disableChangeAlpha, this.changeAlphaWhenDisable);
            }
        }

        // The TypedArray must be recycled after reading and not used afterwards.
        a.recycle();
    }

    public void applyPressAlpha(View buttonView, boolean press) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        // An enabled view gets the pressed alpha only when the switch is on, it is pressed and it
        // is clickable; otherwise it goes back to 1, as on release. A disabled view with the
        // switch off keeps its alpha.
        if (buttonView.isEnabled()) {
            if (this.changeAlphaWhenPress && press && buttonView.isClickable()) {
                view.setAlpha(this.pressedAlpha);
            } else {
                view.setAlpha(this.normalAlpha);
            }
        } else {
            if (this.changeAlphaWhenDisable) {
                view.setAlpha(this.disabledAlpha);
            }
        }
    }

    public void applyEnableState(View buttonView, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        // With the switch on and enabled false this gives 0.5; with the switch off it is always 1,
        // even when disabled.
        final float alpha = this.changeAlphaWhenDisable
                ? (enabled ? normalAlpha : disabledAlpha) : normalAlpha;
        // When another view reports the state, that state is copied onto this view, but only if it
        // differs.
        if (buttonView != view) {
            if (view.isEnabled() != enabled) {
                view.setEnabled(enabled);
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        // Reapplying with the view's own state means turning the switch off restores alpha 1 at
        // once.
        View v = viewRef.get();
        if (v != null) {
            applyEnableState(v, v.isEnabled());
        }
    }

    @Override
    public void setPressedAlpha(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
        // Nothing is reapplied here; the new level shows on the next applyPressAlpha call.
        setChangeAlphaWhenPress(true);
    }

    @Override
    public void setDisableAlpha(float disabledAlpha) {
        this.disabledAlpha = disabledAlpha;
        setChangeAlphaWhenDisable(true);
    }
}

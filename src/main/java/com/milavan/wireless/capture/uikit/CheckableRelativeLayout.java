/*
 * A RelativeLayout with a checked flag that follows the same rules as CheckableImageButton: the
 * flag shows up as the state_checked drawable state, and a single listener hears each real change.
 * There is no performClick override, so clicks never toggle it; it changes only through setChecked
 * or toggle.
 */
package com.milavan.wireless.capture.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout
        implements Checkable {
    private static final String DEBUG_TAG = CheckableRelativeLayout.class.getSimpleName();

    private boolean mChecked = false;
    /**
     * Blocks nested callbacks while the listener runs.
     */
    private boolean mBroadcasting;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public static interface OnCheckedChangeListener {

        void onCheckedChanged(CheckableRelativeLayout view, boolean isChecked);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setChecked(boolean checked) {
        Log.d(DEBUG_TAG, "setChecked:" + checked);
        // Repeating the current value does nothing, so the listener hears only real changes.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        } else {
            return;
        }
        // Avoid infinite recursions if setChecked() is called from a listener
        if (!mBroadcasting) {
            // If the listener calls setChecked, that change is stored and redrawn but gets no
            // callback of its own.
            mBroadcasting = true;
            if (this.mOnCheckedChangeListener != null) {
                this.mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            mBroadcasting = false;
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for state_checked before it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public OnCheckedChangeListener getmOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        // Replaces any earlier listener; null turns the callbacks off.
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }
}

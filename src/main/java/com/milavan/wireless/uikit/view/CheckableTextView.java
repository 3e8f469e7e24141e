/*
 * A TextView that keeps a checked flag and exposes it as the platform state_checked, so state-list
 * drawables and colours react to it. It reports changes to one listener. setChecked is the only
 * writer of the flag (toggle goes through it), and onCreateDrawableState reads it on each refresh.
 */
package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {

    private static final String LOG_TAG = CheckableTextView.class.getSimpleName();
    private boolean mChecked = false;

    /**
     * The single state merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Re-entrancy guard: if the listener itself calls setChecked, the flag and drawables still
     * update, but the listener is not called again, so there is no recursion.
     */
    private boolean notifyingListener;

    @Override
    public void setChecked(boolean checked) {
        Log.d(LOG_TAG, "setChecked:" + checked);
        // Setting the same value returns at once, with no redraw and no listener call.
        if (this.mChecked != checked) {
            this.mChecked = checked;

            // Makes the view rebuild its drawable state, which calls onCreateDrawableState below
            // with the new flag.
            refreshDrawableState();
        } else {
            return;
        }

        if(notifyingListener) {
            return;
        }

        notifyingListener = true;
        if(onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, this.mChecked);
        }

        notifyingListener = false;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public OnCheckedChangeListener getmOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableTextView view, boolean checked);
    }
}

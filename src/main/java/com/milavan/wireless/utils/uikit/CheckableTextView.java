package com.milavan.wireless.utils.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Text view that supports the checked drawable state.
 */
public class CheckableTextView extends TextView implements Checkable {

    /**
     * Each setChecked call is logged under this tag.
     */
    private static final String DEBUG_TAG = CheckableTextView.class.getSimpleName();

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts unchecked. Only setChecked changes it, and toggle goes through setChecked.
     */
    private boolean mChecked = false;

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked};

    public static interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableTextView view, boolean checked);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    private boolean mBroadcasting;

    @Override
    public void setChecked(boolean checked) {
        Log.d(DEBUG_TAG,"setChecked:"+checked);
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();

        } else {
            return;
        }
        // Guards against re-entrant notifications from within the listener
        if (!mBroadcasting) {
            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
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
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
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

    /**
     * One listener at a time. Setting a new one replaces the old one, and null stops
     * notifications.
     */
    public void setmOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }
}

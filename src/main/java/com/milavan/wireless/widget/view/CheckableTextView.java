/*
 * Makes a TextView checkable: the checked flag is merged into its drawable state as state_checked,
 * so selector drawables and colors can react, and an optional listener hears each real change.
 * setChecked and toggle both go through the same path, which refreshes the drawable state and then
 * notifies.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {
	
	private static final String TAG = CheckableTextView.class.getSimpleName();

	/**
	 * Extra state merged into the drawable state while checked.
	 */
	private static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};

	private boolean checked = false;
	/**
	 * 防止onCheckedChanged重复调用的标识
	 */
	private boolean notifying;
	/**
	 * 选定接口
	 */
	private OnCheckedChangeListener onCheckedChangeListener;
	
	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableTextView(Context context) {
		super(context);
	}

	@Override
	public void setChecked(boolean checked) {
		if(this.checked != checked) {
			this.checked = checked;
			// Makes the framework call onCreateDrawableState again, so backgrounds switch to or
			// from their checked look.
			refreshDrawableState();
		} else {
			// Setting the same value is a no-op: no redraw and no callback.
			return;
		}
		// The listener fires only when the value actually changes. While it runs, a
		// nested setChecked from the listener still updates the value but does not notify again.
		if(!notifying) {
			notifying = true;
			if(onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(this, this.checked);
			}
			notifying = false;
		}
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void toggle() {
		// Routes through setChecked, so toggling also refreshes and notifies.
		setChecked(!this.checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one spare slot beyond the caller's, so mergeDrawableStates has room for
		// state_checked.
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
		return onCheckedChangeListener;
	}

	public void setmOnCheckedChangeListener(
			OnCheckedChangeListener mOnCheckedChangeListener) {
		this.onCheckedChangeListener = mOnCheckedChangeListener;
	}

	/**
	 * 选定接口，方便操作回调
	 */
	public static interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableTextView checkableTextView, boolean isChecked);
    }
}

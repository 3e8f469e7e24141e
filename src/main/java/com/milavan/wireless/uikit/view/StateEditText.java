/*
 * An EditText that adds a custom error drawable state and a tappable right-hand compound drawable.
 * setErrorState flips a flag and refreshes the drawable state, so onCreateDrawableState can merge
 * the error attribute and a state-list background can react to it. The right drawable is captured
 * from the layout at construction. It is shown or hidden by swapping it into the compound
 * drawables. Taps released over its area go to a listener before normal touch handling runs.
 */
package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.milavan.wireless.R;

public class StateEditText extends EditText{
	
	private boolean errorState = false;

	private boolean isVisible = true;

	public StateEditText(Context context) {
		super(context);
	}

	public StateEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setErrorState(boolean state) {
		this.errorState = state;
		this.refreshDrawableState();
	}
	
	public boolean isErrorState(){
		return errorState;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot in the state array so mergeDrawableStates has room for the error
		// attribute.
		extraSpace++;
		int[] drawableState = super.onCreateDrawableState(extraSpace);
		if (errorState)
			mergeDrawableStates(drawableState, ERROR_STATE_SET);

		return drawableState;
	}

	private static final int[] ERROR_STATE_SET = {R.attr.state_error};

	/**
	 * Kept even while hidden, so that setRightDrawableVisible(true) can restore it.
	 */
	protected Drawable mRightDrawable;

	private void init() {
		// Index 2 of the compound drawables is the right one (order left, top, right, bottom). It
		// is null when the layout sets none.
		mRightDrawable = getCompoundDrawables()[2];
		setRightDrawableVisible(true);
	}

	private RightDrawableClickListener rightDrawableClickListener;

	public void setRightDrawableClickListener(RightDrawableClickListener clickListener){
		this.rightDrawableClickListener = clickListener;
	}

	public void setRightDrawable(int ResId, RightDrawableClickListener clickListener){
		mRightDrawable = getResources().getDrawable(ResId);
		setRightDrawableClickListener(clickListener);
		setRightDrawableVisible(true);
	}

	public void setRightDrawableVisible(boolean visible){
		isVisible = visible;
		Drawable newRightDrawable = null;
		if(!visible){
			newRightDrawable = null;
		}else{
			newRightDrawable = mRightDrawable;
		}
		if (newRightDrawable != null) {
			// Bounds must be set by hand because setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, draws with the drawable's current bounds.
			newRightDrawable.setBounds(0, 0, newRightDrawable.getIntrinsicWidth(), newRightDrawable.getIntrinsicHeight());
		}
		//new left, top, right, bottom
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], newRightDrawable, getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(null != getCompoundDrawables()[2]){//调用getCompoundDrawables()[2]时需要判断是否为null
				// The hit area is the band between the right padding and the drawable's left edge.
				// With width 300, total right padding 60 and plain right padding 10, x must lie
				// strictly between 240 and 290.
				boolean isInner = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
				if(isVisible && isInner){
					if(rightDrawableClickListener != null){
						rightDrawableClickListener.onRightDrawableClick();
					}
				}
			}
		}
		// The event still reaches EditText, so focus and cursor handling run even after a drawable
		// click.
		return super.onTouchEvent(event);
	}

	public interface RightDrawableClickListener{
		public void onRightDrawableClick();
	}
}

/*
 * An auto-complete text field with a clickable right-hand icon and an extra error drawable state.
 * The icon is kept in mRightDrawable so it can be hidden and shown again. When a finger lifts
 * inside the icon's area, the registered listener runs before normal touch handling.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.StateEditText;

public class CustomAutoCompleteText extends AutoCompleteTextView{
	protected Drawable mRightDrawable;
	
	private StateEditText.RightDrawableClickListener mRightDrawableClickListener;
    private boolean mIsErrorState = false;
    
    private boolean isVisible = true;
    private static final int [] STATE_ERROR = {R.attr.state_error};
    
    /**
     * Unlike the other constructors, this one skips init, so no right icon is taken from
     * attributes until setRightDrawable is called.
     */
    public CustomAutoCompleteText(Context context) {
		super(context);
	}

	public CustomAutoCompleteText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomAutoCompleteText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setErrorState(boolean errorState) {
        mIsErrorState = errorState;
        refreshDrawableState();
    }
	
	@Override
    protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so that merging state_error into the array has room.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsErrorState) {
            mergeDrawableStates(drawableState, STATE_ERROR);
        }
        return drawableState;
    }
	
	private void init() {
		mRightDrawable = getCompoundDrawables()[2];
		setRightDrawableVisible(true);
    }
	


    public void setRightDrawableClickListener(StateEditText.RightDrawableClickListener rightDrawableClickListener) {
        mRightDrawableClickListener = rightDrawableClickListener;
    }


    public void setRightDrawable(int resId, StateEditText.RightDrawableClickListener rightDrawableClickListener) {
        mRightDrawable = getResources().getDrawable(resId);
        setRightDrawableClickListener(rightDrawableClickListener);
        setRightDrawableVisible(true);
    }

    public void setRightDrawableVisible(boolean visible) {
    	// Hiding passes null to the view but keeps mRightDrawable, so a later call with true
    	// brings back the same icon.
    	Drawable drawable = visible ? mRightDrawable : null;
        isVisible = visible;
        if(null != drawable) {
        	// setCompoundDrawables uses each drawable's current bounds, so they are set to the
        	// intrinsic size first.
        	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			 if (getCompoundDrawables()[2] != null) {
				 // 抬起位置落在右侧图标区域内
				 boolean touched = event.getX() > (getWidth() - getTotalPaddingRight())
                         && (event.getX() < ((getWidth() - getPaddingRight())));
				 if (isVisible && touched && mRightDrawableClickListener != null) {
					 mRightDrawableClickListener.onRightDrawableClick();
				 }
			 }
    	}
    	return super.onTouchEvent(event);
    }
	

}

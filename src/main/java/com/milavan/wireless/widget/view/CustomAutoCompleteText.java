/*
 * Extends AutoCompleteTextView with an optional error drawable state and a tappable right compound
 * drawable. setErrorState adds state_error to the drawable state so that state-list drawables can
 * react to it. When a touch is released over the strip where the right drawable sits, the
 * RightDrawableClickListener is called. The right drawable can be swapped or hidden without losing
 * it.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.milavan.wireless.uikit.view.StateEditText;

import unnamed.AppResources;

public class CustomAutoCompleteText extends AutoCompleteTextView {


    /**
     * Merged into the drawable state only while isErrorState is true.
     */
    private static final int[] STATE_ERROR_DRAWABLE_STATE = {AppResources.Attrs.state_error};
    /**
     * Kept while hidden, so setRightDrawableVisible(true) can put it back.
     */
    protected Drawable rightDrawable;
    private boolean isErrorState = false;
    private StateEditText.RightDrawableClickListener rightDrawableListener;
    private boolean rightDrawableVisible = true;

    /**
     * Skips init, so rightDrawable stays null until setRightDrawable is called.
     */
    public CustomAutoCompleteText(Context context) {
        super(context);
    }

    public CustomAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAutoCompleteText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setErrorState(boolean mIsErrorState) {
        this.isErrorState = mIsErrorState;
        // Makes onCreateDrawableState run again so the new error flag takes effect.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates writes into free space at the
        // end of this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isErrorState) {
            mergeDrawableStates(drawableState, STATE_ERROR_DRAWABLE_STATE);
        }
        return drawableState;
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
        // order, as set from the layout attributes.
        rightDrawable = getCompoundDrawables()[2];
        setRightDrawableVisible(true);
    }

    public void setRightDrawableClickListener(StateEditText.RightDrawableClickListener rightDrawableClickListener) {
        this.rightDrawableListener = rightDrawableClickListener;
    }

    public void setRightDrawable(int resourseId, StateEditText.RightDrawableClickListener rightDrawableClickListener) {
        rightDrawable = getResources().getDrawable(resourseId);
        setRightDrawableClickListener(rightDrawableClickListener);
        setRightDrawableVisible(true);
    }

    public void setRightDrawableVisible(boolean visible) {
        this.rightDrawableVisible = visible;
        Drawable rightD = visible ? rightDrawable : null;
        // setCompoundDrawables draws with each drawable's own bounds, so they are set to its
        // intrinsic size first.
        if (rightD != null) {
            rightD.setBounds(0, 0, rightD.getIntrinsicWidth(), rightD.getIntrinsicHeight());
        }
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightD,
                getCompoundDrawables()[3]);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit strip runs from the width minus the total right padding to the width minus
            // the plain right padding. For a width of 400, paddingRight of 10, a 40 px drawable
            // and 8 px drawablePadding, that is x between 342 and 390.
            if (getCompoundDrawables()[2] != null) {
                // touch released inside the right drawable's area
                boolean isClean = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (rightDrawableVisible && isClean && rightDrawableListener != null) {
                    rightDrawableListener.onRightDrawableClick();
                }
            }
        }
        // The event always reaches super, so text editing and the dropdown still receive the tap.
        return super.onTouchEvent(event);
    }

}

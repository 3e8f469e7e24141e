/*
 * A RelativeLayout that intercepts every touch event, so its children never receive a gesture; all
 * touches go to this view's own onTouchEvent instead.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class WeAppCustomRelativeView extends RelativeLayout{


    public WeAppCustomRelativeView(Context context) {
        super(context);
    }

    public WeAppCustomRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeAppCustomRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeAppCustomRelativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's decision is computed but ignored; returning true always takes over the
        // gesture from the first down event.
        super.onInterceptTouchEvent(ev);
        return true;
    }
}

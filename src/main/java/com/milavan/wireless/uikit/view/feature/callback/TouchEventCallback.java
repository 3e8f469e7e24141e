package com.milavan.wireless.uikit.view.feature.callback;

import android.view.MotionEvent;

/**
 * A feature that sees its host's touch events before and after the host handles them.
 */
public interface TouchEventCallback {
    void beforeOnTouchEvent(MotionEvent event);

    void afterOnTouchEvent(MotionEvent event);

    void beforeDispatchTouchEvent(MotionEvent event);

    void afterDispatchTouchEvent(MotionEvent event);
}

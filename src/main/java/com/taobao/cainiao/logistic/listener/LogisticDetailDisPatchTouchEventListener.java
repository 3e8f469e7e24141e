package com.taobao.cainiao.logistic.listener;

import android.view.MotionEvent;

/**
 * Hears every touch event that the detail page dispatches.
 */
public interface LogisticDetailDisPatchTouchEventListener {
    void dispatchTouchEvent(MotionEvent event);
}

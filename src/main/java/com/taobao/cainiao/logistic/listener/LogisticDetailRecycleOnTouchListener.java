package com.taobao.cainiao.logistic.listener;

import android.view.MotionEvent;

/**
 * Hears the touch events of the recommend list inside the detail page's list.
 */
public interface LogisticDetailRecycleOnTouchListener {
    void onTouchEvent(MotionEvent event);
}

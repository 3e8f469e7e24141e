package com.taobao.cainiao.logistic.listener;

/**
 * Hears a touch on the detail page's list.
 */
public interface LogisticDetailRecycleOnTouchEvent {
    void onRecycleViewOnTouch();
}

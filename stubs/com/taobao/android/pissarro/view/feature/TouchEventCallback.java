/* Stand-in for the Pissarro image editor's feature hook type: around the view's touch handling. */
package com.taobao.android.pissarro.view.feature;

import android.view.MotionEvent;

public interface TouchEventCallback {
    void beforeOnTouchEvent(MotionEvent event);

    void afterOnTouchEvent(MotionEvent event);
}

/*
 * A touch interceptor that always returns false, so every touch goes on to the popup's normal
 * handling.
 */
package com.milavan.wireless.weex.view;

import android.view.MotionEvent;
import android.view.View;

class PopupWindowPicker$1 implements View.OnTouchListener {
    final PopupWindowPicker picker;

    PopupWindowPicker$1(PopupWindowPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

/* Stand-in for the Paladin game engine's multi-touch handler type. */
package com.alipay.mobile.paladin.core.main.view;

import android.view.MotionEvent;

public interface IMultipleTouch {

    boolean onMultipleTouch(MotionEvent event);
}

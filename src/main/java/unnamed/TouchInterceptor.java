/*
 * Single hook that decides whether a MotionEvent is intercepted.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean onInterceptTouchEvent(MotionEvent ev);
}

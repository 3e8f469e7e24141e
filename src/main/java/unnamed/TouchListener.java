/*
 * Callbacks for the down, move, up and cancel stages of a touch.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onTouchCancel(MotionEvent event);
}

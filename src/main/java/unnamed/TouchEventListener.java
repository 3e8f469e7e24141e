package unnamed;

import android.view.MotionEvent;

/**
 * Hears the touch events that the logistic detail activity dispatches to the fragment on screen
 * (the fragment registers it with the activity).
 */
public interface TouchEventListener {
    void onTouchEvent(MotionEvent ev);
}

/*
 * A single hook that takes a motion event and returns a boolean decision on intercepting it.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptListener {
	public boolean onInterceptTouchEvent(MotionEvent e);
}

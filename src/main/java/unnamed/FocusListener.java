/*
 * Hooks for before and after a view focus change and a window focus change, taking the same
 * arguments as those handlers.
 */
package unnamed;

import android.graphics.Rect;

public interface FocusListener {

	public void beforeOnFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect);

	public void afterOnFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect);

	public void beforeOnWindowFocusChanged(boolean hasFocus);

	public void afterOnWindowFocusChanged(boolean hasFocus);
}

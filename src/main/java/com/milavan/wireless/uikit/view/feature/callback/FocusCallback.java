package com.milavan.wireless.uikit.view.feature.callback;

import android.graphics.Rect;

/**
 * A feature told before and after its host's focus and window focus change.
 */
public interface FocusCallback {
    void beforeOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    void afterOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    void beforeOnWindowFocusChanged(boolean hasWindowFocus);

    void afterOnWindowFocusChanged(boolean hasWindowFocus);
}

package com.milavan.commonlibrary.navigation.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands each single tap's position (as ints) to its callback; the tap stays unconsumed.
 */
public class ReplayGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface GestureCallback {
        void onGestureClick(int x, int y);
    }

    private GestureCallback gestureCallback;

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (gestureCallback != null) {
            gestureCallback.onGestureClick((int) e.getX(), (int) e.getY());
        }
        return false;
    }
}

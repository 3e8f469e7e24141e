/*
 * Measures the vertical fling speed of a touch gesture: trackEvent feeds every event to one pooled
 * VelocityTracker, the speed is fixed on ACTION_UP, consumeYVelocity hands it out once, and
 * recycle releases the tracker.
 */
package com.milavan.wireless.recommend.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class ViewVelocityTracker {
    private VelocityTracker mVelocityTracker;
    /**
     * Fallback cap in pixels per second, used only when no context is given.
     */
    private int maxFlingVelocity = 8000;
    private float yVelocity;

    public ViewVelocityTracker(Context context) {
        if (context != null) {
            maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        }
    }

    /**
     * @param event 触摸事件
     */
    public void trackEvent(MotionEvent event) {
        if (event == null) {
            return;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        int action = event.getAction();
        // A new gesture drops the old one's samples so they do not skew its speed.
        if (action == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }

        mVelocityTracker.addMovement(event);
        if (action == MotionEvent.ACTION_UP) {
            // Units of 1000 give pixels per second, clamped to plus or minus maxFlingVelocity.
            mVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            yVelocity = mVelocityTracker.getYVelocity();
        }
    }

    /**
     * @return 重置并返回Y方向的速度
     */
    public float consumeYVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }

        // Resets to 0, so a second call without a new ACTION_UP returns 0.
        float tVelocity = yVelocity;
        yVelocity = 0;
        return tVelocity;
    }

    public void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}

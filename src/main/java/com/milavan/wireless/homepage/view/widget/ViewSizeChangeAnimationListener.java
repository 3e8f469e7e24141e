package com.milavan.wireless.homepage.view.widget;

import android.view.animation.Animation;

/**
 * Told each frame of a ViewSizeChangeAnimation with its interpolated time.
 */
public interface ViewSizeChangeAnimationListener {
    void onAnimationApplying(Animation animation, float interpolatedTime);
}

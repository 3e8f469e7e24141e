package com.taobao.cainiao.logistic.listener;

import android.view.animation.Animation;

/**
 * Hears each step of a view size animation.
 */
public interface ViewSizeChangeAnimationListener {
    void onAnimationApplying(Animation animation, float interpolatedTime);
}

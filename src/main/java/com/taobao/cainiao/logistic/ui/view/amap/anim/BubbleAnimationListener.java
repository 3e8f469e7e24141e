package com.taobao.cainiao.logistic.ui.view.amap.anim;

import android.view.View;

/**
 * An animation a marker's info window plays on its view.
 */
public interface BubbleAnimationListener {
    void startAnimation(View bubbleView);
}

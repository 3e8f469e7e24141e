/*
 * Builds and starts an endlessly bobbing animation on the fragment's head-image tip arrow, which
 * it reaches through the enclosing $1 runnable's fragment field.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class EntrustOrderDetailFragment$1$1 implements Runnable{
    final EntrustOrderDetailFragment$1 parent;

    EntrustOrderDetailFragment$1$1(EntrustOrderDetailFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Moves from 20% of the view's own height below its spot to 20% above. REVERSE mode with
        // Integer.MAX_VALUE repeats swings it back and forth, one second each way.
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.20f,
                Animation.RELATIVE_TO_SELF, -0.2f);
        animation.setDuration(1000);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        parent.fragment.mHeadimageTip.startAnimation(animation);
    }
}

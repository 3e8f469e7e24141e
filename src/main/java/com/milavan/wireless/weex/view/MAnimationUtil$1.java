/*
 * Update listener that drives a view's height from an integer ValueAnimator: on each frame it
 * copies the animated value into the view's layout params and reassigns them, so the view is laid
 * out again at the new height.
 */
package com.milavan.wireless.weex.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pnf.dex2jar0;

class MAnimationUtil$1 implements ValueAnimator.AnimatorUpdateListener {
    final MAnimationUtil animationUtil;
    final View view;

    MAnimationUtil$1(MAnimationUtil mAnimationUtil, View view) {
        this.animationUtil = mAnimationUtil;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int currentValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams param = this.view.getLayoutParams();
        param.height = currentValue;
        // The params are reassigned rather than only edited, because reassigning them is what
        // makes the view lay out again at the new height.
        this.view.setLayoutParams(param);
    }
}

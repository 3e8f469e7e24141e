/*
 * Update listener that animateLongerBack attaches to shrink a view: on each frame it writes the
 * animated integer into the view's layout height and reapplies the params so the view resizes.
 */
package com.milavan.wireless.weex.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pnf.dex2jar0;

class MAnimationUtil$2 implements ValueAnimator.AnimatorUpdateListener {
    final MAnimationUtil animationUtil;
    final View view;

    MAnimationUtil$2(MAnimationUtil mAnimationUtil, View view) {
        this.animationUtil = mAnimationUtil;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The cast needs an integer animator, which ValueAnimator.ofInt provides; a float animator
        // would fail the cast here.
        int currentValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams param = this.view.getLayoutParams();
        param.height = currentValue;
        this.view.setLayoutParams(param);
    }
}

package com.taobao.cainiao.logistic.ui.view.amap.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Sways an info window sideways with the given animator; the padding keeps the swaying window
 * inside its marker icon.
 */
public class BubbleTranslateAnimation implements BubbleAnimationListener {
    private final ObjectAnimator animator;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    public BubbleTranslateAnimation(ObjectAnimator animator, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.animator = animator;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void startAnimation(View bubbleView) {
        if (bubbleView == null || animator == null) {
            return;
        }
        bubbleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        animator.setTarget(bubbleView);
        animator.start();
    }
}

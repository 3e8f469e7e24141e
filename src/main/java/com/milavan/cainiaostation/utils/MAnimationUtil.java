/*
 * Slides a bar view out and back by animating translationY over 300 ms. A hidden flag makes a
 * repeated call in the same direction a no-op. Each of animateHide and animateBack cancels the
 * other's running set before starting its own, so the latest direction wins. The screen height
 * read in the constructor is the hide distance for a bar that has not been measured yet.
 */
package com.milavan.cainiaostation.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

@Deprecated
public class MAnimationUtil {
    private int screenHeight;
    private boolean isHidden = false;
    public MAnimationUtil(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(android.content.Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Height in pixels from the default display, read once.
        screenHeight = outMetrics.heightPixels;

    }

    /**
     * Kept so the opposite method can cancel a set that is still running.
     */
    AnimatorSet hideAnimatorSet, backAnimatorSet;
    public void animateBack(View menuBar) {
        if (!isHidden) { // 如果已经显示，不再执行动画
            return;
        }
        // Flag flips before any animation starts, so a second call during the animation returns
        // early.
        isHidden = false;
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) { // 取消隐藏动画
            hideAnimatorSet.cancel();
        }
        // A back set already running is left alone rather than restarted.
        if (backAnimatorSet == null || !backAnimatorSet.isRunning()) { // 显示动画不存在或者没有执行时，执行显示动画
            backAnimatorSet = new AnimatorSet();
            // Negative height is only used by the pre-Honeycomb listener to move the layout back
            // up.
            int toYDelta = -menuBar.getHeight();
            ObjectAnimator moveIn = ObjectAnimator
                    .ofFloat(menuBar, "translationY", 0).setDuration(300);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                moveIn.addListener(new PreHoneyComeAnimationListener(menuBar, toYDelta));
            }
            backAnimatorSet.playTogether(moveIn);
            backAnimatorSet.start();
        }
    }

    public void animateHide(View menuBar) {
        if (isHidden) { // 如果已经隐藏，不再执行动画
            return;
        }
        isHidden = true;
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) { // 取消显示的动画，以便马上执行隐藏动画
            backAnimatorSet.cancel();
        }
        if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) { // 当隐藏动画不存在或者没有执行时，执行隐藏动画
            hideAnimatorSet = new AnimatorSet();
            int toYDelta;
            // Height is 0 before layout, e.g. a 120 px bar moves down 120, while an unmeasured one
            // moves down the full screen height.
            if (menuBar.getHeight() > 0) {
                toYDelta = menuBar.getHeight();
            } else {
                toYDelta = screenHeight;
            }
            ObjectAnimator moveOut = ObjectAnimator
                    .ofFloat(menuBar, "translationY", toYDelta).setDuration(300);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                moveOut.addListener(new PreHoneyComeAnimationListener(menuBar, toYDelta));
            }
            hideAnimatorSet.playTogether(moveOut);
            hideAnimatorSet.start();
        }

    }

    private class PreHoneyComeAnimationListener implements Animator.AnimatorListener {
        private View target;
        private int moveDistance;
        public PreHoneyComeAnimationListener(View target, int moveDistance) {
            this.target = target;
            this.moveDistance = moveDistance;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Shifts the real layout bounds by moveDistance when the animation ends, down for a
            // hide and up for a back with its negative distance.
            target.layout(target.getLeft(), target.getTop() + moveDistance, target.getRight(),
                    target.getBottom() + moveDistance);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}

/*
 * Animates a view sliding down out of sight and back, and stretching its height to the full screen
 * and back. The constructor reads the display height once. animateHide and animateBack share the
 * isHidden flag, so each acts only when the state actually changes, and each cancels the other's
 * running set first. animateLonger stores the view's current height in originHeight, and
 * animateLongerBack later animates back to it, so animateLonger must run first. The two static
 * translate methods use the older view-animation API and keep no state.
 */
package com.milavan.commonlibrary.view.pickerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

public class MAnimationUtil {

    /**
     * Display height in pixels, read once in the constructor; used as the fallback hide distance
     * and as the target height of animateLonger.
     */
    private int screenHeight;

    /**
     * Set to true by animateHide and to false by animateBack; repeated calls to the same method
     * therefore do nothing.
     */
    private boolean isHidden = false;

    AnimatorSet hideAnimatorSet;
    AnimatorSet backAnimatorSet;

    AnimatorSet increaseHeightAnimatorSet;
    AnimatorSet decreaseHeightAnimatorSet;

    /**
     * Height captured when animateLonger starts; it stays 0 until then, so calling
     * animateLongerBack first shrinks the view to height 0.
     */
    private int originHeight = 0;

    public MAnimationUtil(Context mContext) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
    }

    /**
     * Slides the view up by toYDelta pixels from its place, starting after offset ms and lasting
     * duration ms; with isFillAfter true the drawn view stays at the end position.
     */
    public static void translateUp(View view, int toYDelta, long offset, long duration,
            boolean isFillAfter) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                0, 0, -toYDelta);
        translateAnimation.setStartOffset(offset);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(isFillAfter);
        view.startAnimation(translateAnimation);
    }


    /**
     * Reverse of translateUp: the view starts toYDelta pixels above its place and ends at its own
     * position.
     */
    public static void translateBack(View view, int toYDelta, long offset, long duration,
            boolean isFillAfter) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                0, -toYDelta, 0);
        translateAnimation.setStartOffset(offset);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(isFillAfter);
        view.startAnimation(translateAnimation);
    }

    /**
     * Animates translationY back to 0 over 300 ms, starting from wherever a cancelled hide left
     * it; returns at once if the view is not hidden.
     */
    public void animateBack(final View view) {
        if (isHidden) {
            isHidden = false;

            if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                hideAnimatorSet.cancel();
            }

            // A new set is built only when no return animation is already running.
            if (backAnimatorSet == null || !backAnimatorSet.isRunning()) {
                backAnimatorSet = new AnimatorSet();

                // Negative height, so the pre-API-11 listener shifts the layout bounds back up by
                // the view's height.
                int moveDistance = -view.getHeight();

                ObjectAnimator translationActionBack = ObjectAnimator
                        .ofFloat(view, "translationY", 0).setDuration(300);
                // Only below API 11 does the listener move the view's real bounds by moveDistance
                // when the animation ends.
                if (Build.VERSION.SDK_INT < 11) {
                    translationActionBack
                            .addListener(new PreHoneyComeAnimationListener(view, moveDistance));
                }

                backAnimatorSet.playTogether(translationActionBack);
                backAnimatorSet.start();
            }
        }
    }

    /**
     * Slides the view down by its own height over 300 ms; e.g. a 250 px view ends at translationY
     * 250. A view not laid out yet (height 0) moves by the full screen height instead.
     */
    public void animateHide(final View view) {
        if (!isHidden) {
            isHidden = true;

            // Cancelling a running return keeps the two sets from driving translationY at the same
            // time.
            if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                backAnimatorSet.cancel();
            }

            if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) {
                hideAnimatorSet = new AnimatorSet();

                int moveDistance;
                if (view.getHeight() > 0) {
                    moveDistance = view.getHeight();
                } else {
                    moveDistance = screenHeight;
                }
                ObjectAnimator translationAction = ObjectAnimator
                        .ofFloat(view, "translationY", moveDistance).setDuration(300);

                if (Build.VERSION.SDK_INT < 11) {
                    translationAction
                            .addListener(new PreHoneyComeAnimationListener(view, moveDistance));
                }

                hideAnimatorSet.playTogether(translationAction);
                hideAnimatorSet.start();
            }
        }
    }

    /**
     * Grows the view's layout height from its current value to screenHeight in 100 ms by setting
     * LayoutParams on each frame; it is skipped while either height animation runs, so
     * originHeight is never overwritten with a half-stretched height.
     */
    public void animateLonger(final View view) {
        if ((decreaseHeightAnimatorSet == null || !decreaseHeightAnimatorSet.isRunning()) && (
                increaseHeightAnimatorSet == null || !increaseHeightAnimatorSet.isRunning())) {
            increaseHeightAnimatorSet = new AnimatorSet();
            // Saved for animateLongerBack; e.g. a 250 px view stretches to a 1920 px screen and
            // later returns to 250.
            originHeight = view.getHeight();

            ValueAnimator increaseHeightValueAnimator = ValueAnimator
                    .ofInt(view.getHeight(), screenHeight);
            increaseHeightValueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            // ofInt yields Integer values; setLayoutParams requests a new layout,
                            // so the height changes on every frame.
                            int h = (Integer) animator.getAnimatedValue();
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.height = h;
                            view.setLayoutParams(params);
                        }
                    });
            increaseHeightValueAnimator.setDuration(100);
            increaseHeightAnimatorSet.play(increaseHeightValueAnimator);
            increaseHeightAnimatorSet.start();
        }

    }


    /**
     * Shrinks from screenHeight down to originHeight in 100 ms, not from the view's current
     * height; skipped while either height animation runs.
     */
    public void animateLongerBack(final View view) {
        if ((increaseHeightAnimatorSet == null || !increaseHeightAnimatorSet.isRunning()) && (
                decreaseHeightAnimatorSet == null || !decreaseHeightAnimatorSet.isRunning())) {
            decreaseHeightAnimatorSet = new AnimatorSet();

            ValueAnimator decreaseHeightValueAnimator = ValueAnimator
                    .ofInt(screenHeight, originHeight);
            decreaseHeightValueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int h = (Integer) animator.getAnimatedValue();
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.height = h;
                            view.setLayoutParams(params);
                        }
                    });
            decreaseHeightValueAnimator.setDuration(100);
            decreaseHeightAnimatorSet.play(decreaseHeightValueAnimator);
            decreaseHeightAnimatorSet.start();
        }
    }

    /**
     * When the animation ends, shifts the target's layout bounds vertically by moveDistance
     * (positive moves down); the other callbacks do nothing.
     */
    class PreHoneyComeAnimationListener implements Animator.AnimatorListener {

        private int moveDistance;
        private View target;

        public PreHoneyComeAnimationListener(View target, int moveDistance) {
            this.target = target;
            this.moveDistance = moveDistance;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            target.layout(target.getLeft(), target.getTop() + moveDistance, target.getRight(),
                    target.getBottom() + moveDistance);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }

}

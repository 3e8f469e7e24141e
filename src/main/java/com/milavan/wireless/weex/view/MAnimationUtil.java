/*
 * Slides a view off and back onto the screen, and stretches a view to the screen height and back,
 * using property animators kept in fields so a new request can cancel or skip one that is still
 * running. animateHide and animateBack share the isHidden flag: each acts only from the opposite
 * state, flips the flag, cancels the other direction's animator and starts its own 300 ms
 * translationY animation. animateLonger records the view's height before growing it, and
 * animateLongerBack returns the view to that recorded height, so the two are meant to be called in
 * that order. Neither height animation starts while either one is running.
 */
package com.milavan.wireless.weex.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import com.pnf.dex2jar0;

public class MAnimationUtil {
    /**
     * Set before any animation starts, so a second hide or back request arriving mid-animation
     * sees the new state at once.
     */
    private boolean isHidden = false;
    private int screenHeight;
    /**
     * Written only by animateLonger; stays 0 until then.
     */
    private int originHeight = 0;
    /**
     * One set per direction, replaced on each start; the fields let a request cancel the opposite
     * one or skip a duplicate.
     */
    AnimatorSet hideAnimatorSet;
    AnimatorSet backAnimatorSet;
    AnimatorSet decreaseHeightAnimatorSet;
    AnimatorSet increaseHeightAnimatorSet;

    /**
     * The display height is read once here; it is the fallback slide distance and the target
     * height for animateLonger.
     */
    public MAnimationUtil(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }

    public void animateHide(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (!isHidden) {
            isHidden = true;
            if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
                backAnimatorSet.cancel();
            }
            // A hide that is still running is left alone instead of being restarted.
            if (hideAnimatorSet == null || !hideAnimatorSet.isRunning()) {
                hideAnimatorSet = new AnimatorSet();
                int height;
                // A view that has not been laid out reports height 0, and sliding it by 0 would
                // leave it in place. Example: a 500 px view moves down 500 px, while an unmeasured
                // one moves down by screenHeight.
                if (view.getHeight() > 0) {
                    height = view.getHeight();
                } else {
                    height = screenHeight;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                        "translationY", height).setDuration(300);
                // Below API 11, a listener moves the view's layout bounds by the same distance
                // when the animation ends.
                if (Build.VERSION.SDK_INT < 11) {
                    animator.addListener(new PreHoneyComeAnimationListener(view,
                            height));
                }
                hideAnimatorSet.playTogether(animator);
                hideAnimatorSet.start();
            }
        }
    }

    public void animateBack(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (isHidden) {
            isHidden = false;
            if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
                hideAnimatorSet.cancel();
            }
            if (backAnimatorSet == null || !backAnimatorSet.isRunning()) {
                backAnimatorSet = new AnimatorSet();
                // This height is negative, so on old API levels the end listener shifts the layout
                // up by the view's current height.
                int height = -view.getHeight();
                // The target is always 0, so the view returns to its resting position from
                // wherever a cancelled hide left it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                        "translationY", 0).setDuration(300);
                if (Build.VERSION.SDK_INT < 11) {
                    animator.addListener(new PreHoneyComeAnimationListener(view,
                            height));
                }
                backAnimatorSet.playTogether(animator);
                backAnimatorSet.start();
            }
        }
    }

    /**
     * Runs a view animation from the view's place to offset pixels above it. startOffset delays
     * the start, and fillAfter keeps the end position drawn once the animation finishes.
     */
    public static void translateUp(final View view, int offset,
                                   long startOffset, long duration, boolean fillAfter) {
        // A view animation moves only the drawing; the view's layout bounds and touch area stay
        // where they were.
        TranslateAnimation animation = new TranslateAnimation(0,
                0, 0, -offset);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }

    public static void translateBack(final View view, int offset,
                                     long startOffset, long duration, boolean fillAfter) {
        // Starts offset pixels above the view and ends at its own place, the reverse of
        // translateUp.
        TranslateAnimation animation = new TranslateAnimation(0,
                0, -offset, 0);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }

    /**
     * On animation end, moves the view's real layout bounds by offset pixels so the laid-out
     * position matches the animated one; its other callbacks do nothing.
     */
    class PreHoneyComeAnimationListener implements Animator.AnimatorListener {

        private View view;
        private int offset;

        public PreHoneyComeAnimationListener(View view, int offset) {
            this.view = view;
            this.offset = offset;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A positive offset moves the top and bottom down and a negative one moves them up;
            // left and right are unchanged.
            view.layout(view.getLeft(), view.getTop() + offset,
                    view.getRight(), view.getBottom() + offset);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

    }

    public void animateLonger(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Skipped while either height animation runs, so originHeight is not overwritten with a
        // height caught mid-animation.
        if ((decreaseHeightAnimatorSet == null || !decreaseHeightAnimatorSet.isRunning())
                && (increaseHeightAnimatorSet == null || !increaseHeightAnimatorSet.isRunning())) {
            increaseHeightAnimatorSet = new AnimatorSet();
            // Saved for animateLongerBack. Example: a 300 px view grows to screenHeight over 100
            // ms and later shrinks back to 300 px.
            originHeight = view.getHeight();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), screenHeight);
            valueAnimator.addUpdateListener(new MAnimationUtil$1(this, view));
            valueAnimator.setDuration(100);
            increaseHeightAnimatorSet.play(valueAnimator);
            increaseHeightAnimatorSet.start();
        }
    }

    public void animateLongerBack(final View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if ((increaseHeightAnimatorSet == null || !increaseHeightAnimatorSet.isRunning())
                && (decreaseHeightAnimatorSet == null || !decreaseHeightAnimatorSet.isRunning())) {
            decreaseHeightAnimatorSet = new AnimatorSet();
            // Starts from screenHeight rather than from the view's current height; before any
            // animateLonger call, originHeight is 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(screenHeight, originHeight);
            valueAnimator.addUpdateListener(new MAnimationUtil$2(this, view));
            valueAnimator.setDuration(100);
            decreaseHeightAnimatorSet.play(valueAnimator);
            decreaseHeightAnimatorSet.start();
        }
    }
}

/*
 * Moves views with animations in two ways. The static methods run one-shot TranslateAnimations
 * that slide a view up by a given height or back down from it. An instance reads the screen height
 * in pixels once and keeps state for two toggles. animateHide and animateBack slide a view down
 * through translationY and then return it to zero. animateLonger and animateLongerBack grow a
 * view's layout height to the screen height and then restore the height recorded first. Each
 * toggle keeps its AnimatorSets and a flag, so repeated or overlapping calls are skipped or cancel
 * the opposite animation.
 */
package com.milavan.wireless.utils;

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

/**
 *
 * 补间动画类
 * 
 *
 */
public class MAnimationUtil {

    /**
     * Moves the view's drawing from its own place to height pixels above it (negative Y), starting
     * after startOffset ms and lasting duration ms; with isFillAfter true the view stays drawn at
     * the end position.
     */
    public static void translateUp(View view,int height,long startOffset,long duration,boolean isFillAfter){
        TranslateAnimation animation=new TranslateAnimation(0.0f,0.0f,0.0f, -height);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setFillAfter(isFillAfter);
        view.startAnimation(animation);
    }

    /**
     * Reverse of translateUp: drawing starts height pixels above the view and ends at its own
     * place, so after translateUp with the same height the view slides back.
     */
    public  static  void  translateBack(View view,int height,long startOffset,long duration,boolean isFillAfter){
        TranslateAnimation animation = new TranslateAnimation(0.0f,0.0f,-height,0.0f);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setFillAfter(isFillAfter);
        view.startAnimation(animation);
    }

    //*********************view移动*************************
    private boolean isHidden=false;

    /**
     * Kept so animateBack can cancel a running hide, and animateHide can skip while one is still
     * running.
     */
    AnimatorSet hideAnimatorSet;

    AnimatorSet backAnimatorSet;

    /**
     * Display height in pixels, read once in the constructor; it is the fallback hide distance and
     * the target height for animateLonger.
     */
    private int screenHeight;

    public MAnimationUtil(Context context){
        WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }

    /**
     * view 往下位移，隐藏
     */
    public void animateHide(final View view){

        // The flag is set before any animation starts, so a second hide call before animateBack
        // does nothing even after the first slide has finished.
        if(isHidden){
            return;
        }

        isHidden = true;

        // Cancelling a running back animation stops the two from driving translationY at once; the
        // hide then starts from wherever translationY was left.
        if(null != backAnimatorSet && backAnimatorSet.isRunning()){
            backAnimatorSet.cancel();
        }

        if(null != hideAnimatorSet && hideAnimatorSet.isRunning()){
            return;
        }
        hideAnimatorSet = new AnimatorSet();

        // A 200 px tall view slides down 200 px; a view not laid out yet (height 0) slides by the
        // full screen height, for example 1920.
        int moveDistance = screenHeight;
        if(view.getHeight() > 0){
            moveDistance = view.getHeight();
        }
        // With a single value, ofFloat animates from the current translationY to moveDistance over
        // 300 ms.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "translationY",moveDistance).setDuration(300);
        // Below Honeycomb the listener also shifts the view's layout by moveDistance when the
        // animation ends.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
            hideAnimator.addListener(new PreHoneyComeAnimationListener(view,moveDistance));
        }
        hideAnimatorSet.playTogether(hideAnimator);
        hideAnimatorSet.start();
    }

    /**
     * view 往上位移，还原
     */
    public void animateBack(final View view){

        if(!isHidden){
            return;
        }
        isHidden = false;

        if(null != hideAnimatorSet && hideAnimatorSet.isRunning()){
            hideAnimatorSet.cancel();
        }
        if(null != backAnimatorSet && backAnimatorSet.isRunning()){
            return;
        }

        backAnimatorSet = new AnimatorSet();

        // Used only by the pre-Honeycomb listener: a 200 px tall view has its layout moved up by
        // 200 at the end.
        int moveDistance = -view.getHeight();

        // Always returns translationY to 0, whatever distance the hide used.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",0).setDuration(300);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
            animator.addListener(new PreHoneyComeAnimationListener(view,moveDistance));
        }
        backAnimatorSet.playTogether(animator);
        backAnimatorSet.start();
    }


    /**
     * Only onAnimationEnd does work: it lays the view out again with left and right unchanged, and
     * with top and bottom shifted by moveDistance.
     */
    private class PreHoneyComeAnimationListener implements Animator.AnimatorListener {

        private View target;
        private int moveDistance;

        public PreHoneyComeAnimationListener(View target,int moveDistance) {
            this.target=target;
            this.moveDistance=moveDistance;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Example: top 100, bottom 300 and moveDistance 200 give top 300 and bottom 500; a
            // negative distance moves the view up.
            target.layout(target.getLeft(), target.getTop()+moveDistance, target.getRight(),target.getBottom()+moveDistance);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Both grow methods return early while either set runs, so calls made during the 100 ms
     * animation are dropped.
     */
    AnimatorSet increaseHeightAnimatorSet;
    AnimatorSet decreaseHeightAnimatorSet;

    /**
     * Height captured on the first grow; it stays 0 until animateLonger runs, so calling
     * animateLongerBack first shrinks the view to 0.
     */
    private int originHeight = 0;

    private boolean isLonger = false;

    /**
     * 让view增加高度
     */
    public void animateLonger(final View target){

        if(null != decreaseHeightAnimatorSet && decreaseHeightAnimatorSet.isRunning()){
            return;
        }

        if(null != increaseHeightAnimatorSet && increaseHeightAnimatorSet.isRunning()){
            return;
        }

        increaseHeightAnimatorSet = new AnimatorSet();

        // Recorded only while not grown, so a second call before animateLongerBack keeps the
        // original height.
        if(!isLonger){
            originHeight = target.getHeight();
            isLonger = true;
        }

        // Animates from the current height to screenHeight; each frame writes the value into the
        // layout params and sets them again, which makes the view lay out again at that height.
        final ValueAnimator animator = ValueAnimator.ofInt(target.getHeight(),screenHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int curr = (Integer) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = curr;
                target.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(100);
        increaseHeightAnimatorSet.play(animator);
        increaseHeightAnimatorSet.start();
    }

    /**
     * 让view减少高度，恢复原来高度
     */
    public void animateLongerBack(final View target){

        if(null != increaseHeightAnimatorSet && increaseHeightAnimatorSet.isRunning()){
            return;
        }

        if(null != decreaseHeightAnimatorSet && decreaseHeightAnimatorSet.isRunning()){
            return;
        }

        decreaseHeightAnimatorSet = new AnimatorSet();
        // Cleared here so the next animateLonger records the height again.
        isLonger = false;

        // Starts from screenHeight, not the view's current height, and ends at the height recorded
        // by animateLonger.
        final ValueAnimator animator = ValueAnimator.ofInt(screenHeight,originHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int curr = (Integer) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = curr;
                target.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(100);
        decreaseHeightAnimatorSet.play(animator);
        decreaseHeightAnimatorSet.start();
    }

}

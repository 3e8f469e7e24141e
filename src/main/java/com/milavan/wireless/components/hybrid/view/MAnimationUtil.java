/*
 * Animates a view either by sliding it with translationY or by animating its layout height, and
 * keeps per-instance state for both. animateHide and animateBack form a pair guarded by isHidden:
 * repeated calls in the same direction do nothing, and each call cancels the other's running set.
 * animateLonger grows a view to the screen height and records its starting height, which
 * animateLongerBack later returns to. Neither height animation starts while either one is running.
 * The static translateUp and translateBack use the older view Animation API and touch no instance
 * state.
 */
package com.milavan.wireless.components.hybrid.view;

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
 * 动画效果
 */
public class MAnimationUtil {
	/**
	 * One AnimatorSet is kept per direction so the opposite call can cancel it and a running set
	 * is not started twice.
	 */
	AnimatorSet backAnimatorSet;
    AnimatorSet hideAnimatorSet;
    AnimatorSet increaseHeightAnimatorSet;
    AnimatorSet decreaseHeightAnimatorSet;
	/**
	 * Set to true when animateHide is accepted and to false when animateBack is accepted. It flips
	 * before the animation runs, not when it ends.
	 */
	private boolean isHidden = false;
	private int screenHeight;
	private int originHeight = 0;
	
	/**
	 * Reads the default display's height in pixels once, at construction. Later rotation or
	 * resizing does not update screenHeight.
	 */
	public MAnimationUtil(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
	}
	
	/**
	 * Moves the view up by translateHeight pixels from its laid-out position. With isfillAfter
	 * false, the view jumps back when the animation ends.
	 */
	public static void translateUp(View view,int translateHeight,long startOffsets,long duration,boolean isfillAfter){
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -translateHeight);
		animation.setStartOffset(startOffsets);
		animation.setDuration(duration);
		animation.setFillAfter(isfillAfter);
		
		view.startAnimation(animation);
	}

	/**
	 * Starts translateHeight pixels above the laid-out position and slides down to it, the reverse
	 * of translateUp.
	 */
	public static void translateBack(View view,int translateHeight,long startOffsets,long duration,boolean isfillAfter){
		TranslateAnimation animation = new TranslateAnimation(0, 0, -translateHeight,0);
		animation.setStartOffset(startOffsets);
		animation.setDuration(duration);
		animation.setFillAfter(isfillAfter);
		
		view.startAnimation(animation);
	}
	
	/**
	 * Slides the view back to translationY 0 over 300 ms, but only when it is currently marked
	 * hidden.
	 */
	public void animateBack(final View target){
        if(isHidden){
            isHidden = false;
        }else{
            return;
        }
        if(hideAnimatorSet != null && hideAnimatorSet.isRunning())
            hideAnimatorSet.cancel();
        // A back animation that is still running is left to finish rather than restarted.
        if(backAnimatorSet == null || !backAnimatorSet.isRunning()){
            backAnimatorSet = new AnimatorSet();
            // This is the negative of the view's height. It is used only by the listener below API
            // 11, to shift the layout back up.
            int moveDistance = -target.getHeight();
            ObjectAnimator backAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{0}).setDuration(300);
            //兼容android 2.x
            if(Build.VERSION.SDK_INT < 11){
                backAnimator.addListener(new PreHoneyComeAnimationListener(target,moveDistance));
            }
            backAnimatorSet.playTogether(backAnimator);
            backAnimatorSet.start();
        }
    }
	
    /**
     * Slides the view down by its own height over 300 ms; for example, a 120 px tall view ends at
     * translationY 120.
     */
    public void animateHide(final View target) {
        if(!isHidden){
            isHidden = true;
        }else{
            return;
        }
        if(backAnimatorSet != null && backAnimatorSet.isRunning())
            backAnimatorSet.cancel();
        if(hideAnimatorSet == null || !hideAnimatorSet.isRunning()){
            hideAnimatorSet = new AnimatorSet();
            // A view with height 0, such as one not yet laid out, is moved by the full screen
            // height so that it still leaves the screen.
            int moveDistance = target.getHeight()>0 ? target.getHeight() : screenHeight;
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{moveDistance}).setDuration(300);
            //兼容android 2.x
            if(Build.VERSION.SDK_INT < 11){
                hideAnimator.addListener(new PreHoneyComeAnimationListener(target,moveDistance));
            }
            hideAnimatorSet.playTogether(hideAnimator);
            hideAnimatorSet.start();
        }
    }

	/**
	 * Grows the view's layout height to screenHeight over 100 ms by writing LayoutParams.height on
	 * each animation frame.
	 */
	public void animateLonger(final View target){
		if((decreaseHeightAnimatorSet != null && decreaseHeightAnimatorSet.isRunning())
				|| (increaseHeightAnimatorSet != null && increaseHeightAnimatorSet.isRunning())
			){
			return;
		}
		
		increaseHeightAnimatorSet = new AnimatorSet();
		
		// This height is saved so animateLongerBack can restore it. If animateLongerBack runs
		// before any animateLonger, originHeight is still 0 and the view shrinks to height 0.
		originHeight = target.getHeight();
		ValueAnimator after = ValueAnimator.ofInt(target.getHeight(),screenHeight);
		after.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int height = (Integer)animation.getAnimatedValue();
		        ViewGroup.LayoutParams lp = target.getLayoutParams();
		        lp.height = height;
		        target.setLayoutParams(lp);
			}
		});
		after.setDuration(100);
		increaseHeightAnimatorSet.play(after);
		increaseHeightAnimatorSet.start();
	}

	/**
	 * 大小动画，原来大小
	 */
	public void animateLongerBack(final View target){
		// Shrinks from screenHeight, not from the view's current height, to the height saved by
		// the last animateLonger. For example, a 1920 px screen and a saved 600 animate from 1920
		// to 600 in 100 ms.
		if((increaseHeightAnimatorSet != null && increaseHeightAnimatorSet.isRunning())
				|| (decreaseHeightAnimatorSet != null && decreaseHeightAnimatorSet.isRunning())
			){
			return;
		}
		
		decreaseHeightAnimatorSet = new AnimatorSet();
		
		ValueAnimator after = ValueAnimator.ofInt(screenHeight,originHeight);
		after.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int height = (Integer)animation.getAnimatedValue();
		        ViewGroup.LayoutParams lp = target.getLayoutParams();
		        lp.height = height;
		        target.setLayoutParams(lp);
			}
		});
		after.setDuration(100);
		decreaseHeightAnimatorSet.play(after);
		decreaseHeightAnimatorSet.start();
	}
	
    /**
     * Below API 11, this listener moves the view's actual layout bounds by moveDistance once the
     * animation ends. Its cancel, repeat and start callbacks do nothing.
     */
    class PreHoneyComeAnimationListener implements Animator.AnimatorListener {
        private View target;
        private int moveDistance;

        public PreHoneyComeAnimationListener(View target,int moveDistance) {
            this.target = target;
            this.moveDistance = moveDistance;
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            // Top and bottom shift by the same amount, so the height is kept. For example, top 0,
            // bottom 120 and moveDistance 120 give top 120, bottom 240.
            target.layout(target.getLeft(), target.getTop() + moveDistance,
            		target.getRight(), target.getBottom() + moveDistance);
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
        }
        @Override
        public void onAnimationStart(Animator animation) {
        }
    }
}

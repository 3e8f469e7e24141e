/*
 * Collapses a view from the height it had when this animator was built down to zero. On each
 * TimeAnimator tick, the elapsed time becomes an eased fraction. That fraction sets the view's
 * layout height and is reported to the optional Callback.
 */
package com.milavan.wireless.mvp.activities.fragments.anim;

import android.animation.TimeAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.milavan.log.MilavanLog;

/**
 * 展开到收起高度动画执行类
 *
 */
public class EntryAnimator implements TimeAnimator.TimeListener{

    private static final String TAG = "EntryAnimator";

    private final TimeAnimator animator = new TimeAnimator();

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Captured once, at construction; an unmeasured view gives 0 here, and then every computed
     * height is 0.
     */
    private int originHeight = 0;

    private final int mDuration ;

    private final View mView;

    public EntryAnimator(View view,int duration){
        mView = view;

        this.originHeight = view.getMeasuredHeight();

        this.mDuration = duration;

        animator.setTimeListener(this);
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {

        float fraction;
        // Once the elapsed time reaches the duration, the fraction is pinned at 1 and the animator
        // is stopped, so the last tick fully collapses the view.
        if( totalTime >= mDuration ){
            fraction = 1f;
            animator.end();
        }else{
            fraction = (float) ((double) totalTime / mDuration);
        }

        MilavanLog.i(TAG, "fraction: " + fraction);

        // With duration 300 and totalTime 150, the linear fraction is 0.5, and the
        // accelerate-decelerate curve keeps it at 0.5.
        fraction = mInterpolator.getInterpolation(fraction);

        MilavanLog.d(TAG, "fraction: " + fraction);

        updateHeight(fraction);
    }

    public void startAnimation(){
        // Ending first makes a repeated call restart from full height.
        endAnimation();
        animator.start();
    }


    void updateHeight(float fraction){

        // With originHeight 200 and fraction 0.5 this gives 100; the int cast truncates.
        final int height = (int)((1f - fraction) * this.originHeight);

        MilavanLog.i(TAG, "originHeight: " + originHeight);
        MilavanLog.i(TAG, "height: " + height);

        // The layout change is posted only while the view is attached, but the callbacks below
        // still run.
        if( mView != null && mView.getWindowToken() != null ) {
            mView.post(new Runnable() {
                @Override
                public void run() {

                    if (height < 0) {
                        return;
                    }

                    ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();

                    if (layoutParams != null) {
                        layoutParams.height = height;
                        mView.setLayoutParams(layoutParams);
                    }
                }
            });
        }

        if( callback != null ){
            // Reports the amount already collapsed, not the remaining height: 200 - 100 = 100
            // above.
            callback.onRadio(this.originHeight - height);
        }

        if( fraction == 0.0f ){
            if(callback != null){
                callback.onStart();
            }
        }else if( fraction == 1.0f ){
            if(callback != null){
                callback.onComplete();
            }
        }

    }

    private Callback callback;

    public void endAnimation(){
        animator.end();
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface Callback {

        void onStart();

        void onRadio(int currentHeight);

        void onComplete();
    }

}

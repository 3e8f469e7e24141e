/*
 * Animates a view's layout height, width and top margin by linear interpolation, requesting a new
 * layout at each step. initialize captures the starting width and height. applyTransformation then
 * writes interpolated values only for properties whose targets differ from the Integer.MAX_VALUE
 * sentinel, and forwards the progress to an optional listener.
 */
package com.taobao.cainiao.logistic.ui.view.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.taobao.cainiao.logistic.listener.ViewSizeChangeAnimationListener;

/**
 * description : 修改指定view的高度的动画
 */
public class ViewSizeChangeAnimation extends Animation {

    /**
     * Sentinel meaning a property is not animated, so a real target of Integer.MAX_VALUE cannot be
     * expressed.
     */
    private final int DEFAULT_VALUE = Integer.MAX_VALUE;

    View view;
    int targetHeight = DEFAULT_VALUE;
    int targetWidth = DEFAULT_VALUE;
    int initialHeight;
    int initialWidth;
    int fromTopMargin = DEFAULT_VALUE;
    int toTopMargin = DEFAULT_VALUE;
    private ViewSizeChangeAnimationListener mViewSizeChangeAnimationListener;

    public ViewSizeChangeAnimation(View view) {

        this.view = view;
    }

    /**
     * 设置需要动态变化的view的上边距
     */
    public void setTopMarginAnim(int from, int to){
        fromTopMargin = from;
        toTopMargin = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        if (targetHeight != DEFAULT_VALUE) {
            // Example: initial 100, target 300 and interpolatedTime 0.5 give a height of 200.
            view.getLayoutParams().height = initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
        }
        if(targetWidth != DEFAULT_VALUE){
            view.getLayoutParams().width = initialWidth + (int) ((targetWidth - initialWidth) * interpolatedTime);
        }
        // Both margin ends must be set. The left, right and bottom margins are reset to 0, and the
        // layout params must be MarginLayoutParams or the cast throws.
        if(fromTopMargin != DEFAULT_VALUE && toTopMargin != DEFAULT_VALUE){
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            layoutParams.setMargins(0, (int) (fromTopMargin + (toTopMargin - fromTopMargin) * interpolatedTime), 0, 0);
        }
        view.requestLayout();
        if (mViewSizeChangeAnimationListener != null) {
            mViewSizeChangeAnimationListener.onAnimationApplying(this, interpolatedTime);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The framework supplies width and height when the animation starts, so they serve as the
        // start values for interpolation.
        initialHeight = height;
        initialWidth = width;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Tells the framework the animation changes the view's bounds rather than only how it is
     * drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

    public void setViewSizeChangeAnimationListener(ViewSizeChangeAnimationListener viewSizeChangeAnimationListener) {
        this.mViewSizeChangeAnimationListener = viewSizeChangeAnimationListener;
    }
}

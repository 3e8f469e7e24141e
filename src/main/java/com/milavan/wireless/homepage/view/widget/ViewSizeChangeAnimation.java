/*
 * Animates a view's layout height, width and top margin by rewriting its layout params on each
 * frame. Each one is animated only when its target is set away from Integer.MAX_VALUE, which marks
 * it as unused. initialize() records the starting size before the first frame.
 * applyTransformation() then interpolates linearly, requests layout and passes the current
 * fraction to an optional listener.
 */
package com.milavan.wireless.homepage.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewSizeChangeAnimation extends Animation {
    /**
     * Sentinel meaning "not set"; a target equal to it leaves that dimension or the margin
     * untouched.
     */
    private final int DEFAULT_VALUE = Integer.MAX_VALUE;
    public View view;
    public int initialHeight;
    public int initialWidth;
    public int targetHeight = Integer.MAX_VALUE;
    public int targetWidth = Integer.MAX_VALUE;
    private ViewSizeChangeAnimationListener listener;

    //顶部margin的动画动作
    public int fromTopMargin = Integer.MAX_VALUE;
    public int toTopMargin = Integer.MAX_VALUE;

    public ViewSizeChangeAnimation(View view) {
        this.view = view;
    }

    public void setTargetSize(int height, int width) {
        this.targetHeight = height;
        this.targetWidth = width;
    }

    public void setTopMarginAnim(int from, int to) {
        this.fromTopMargin = from;
        this.toTopMargin = to;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (targetHeight != DEFAULT_VALUE) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Example: initialHeight 100, targetHeight 300 and interpolatedTime 0.5 give 100 +
            // (int)(200 * 0.5) = 200.
            params.height = initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
        }

        if (targetWidth != DEFAULT_VALUE) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = initialWidth + (int) ((targetWidth - initialWidth) * interpolatedTime);
        }

        if (fromTopMargin != DEFAULT_VALUE && toTopMargin != DEFAULT_VALUE) {
            // Both margin ends must be set. The cast throws if the params are not
            // MarginLayoutParams, and the left, right and bottom margins are forced to 0 on every
            // frame.
            ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            ml.setMargins(0, (int) (fromTopMargin + (toTopMargin - fromTopMargin) * interpolatedTime), 0, 0);
        }

        // The params were changed in place, so a layout request is needed for the new values to
        // take effect.
        view.requestLayout();
        if (listener != null) {
            listener.onAnimationApplying(this, interpolatedTime);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Start values come from the size passed to initialize when the animation starts, so
        // callers only need to set targets beforehand.
        this.initialHeight = height;
        this.initialWidth = width;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    public void setListener(ViewSizeChangeAnimationListener listener) {
        this.listener = listener;
    }
}

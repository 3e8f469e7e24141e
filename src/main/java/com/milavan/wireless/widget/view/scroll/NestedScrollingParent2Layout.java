/*
 * A FrameLayout that acts as a nested scrolling parent for its descendants: it accepts every
 * nested scroll, records the accepted axes through the support helper, and consumes nothing, so
 * children scroll as they would alone. Subclasses override its pre-scroll, scroll and fling hooks
 * to take part of the motion.
 */
package com.milavan.wireless.widget.view.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 实现嵌套内部view 的滚动问题
 *         使用自定义外部容器处理内部容器的滚动
 */
public class NestedScrollingParent2Layout extends FrameLayout implements NestedScrollingParent2 {
    /*
     * 帮助类
     */
    private NestedScrollingParentHelper mNestedScrollingParentHelper;

    public NestedScrollingParent2Layout(@NonNull  Context context) {
        super(context);
        // Each constructor creates the helper, since the accept, stop and axes callbacks all
        // delegate to it.
        mNestedScrollingParentHelper=new NestedScrollingParentHelper(this);
    }

    public NestedScrollingParent2Layout(@NonNull  Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mNestedScrollingParentHelper=new NestedScrollingParentHelper(this);
    }

    public NestedScrollingParent2Layout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNestedScrollingParentHelper=new NestedScrollingParentHelper(this);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepting every axis and touch type makes this layout receive the nested callbacks
        // whenever a descendant starts a nested scroll.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // The helper stores the axes so getNestedScrollAxes can report them until the scroll
        // stops.
        mNestedScrollingParentHelper.onNestedScrollAccepted(child,target,axes,type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        mNestedScrollingParentHelper.onStopNestedScroll(target,type);
    }

    /**
     * Left empty: leftover distance reported by the child is dropped rather than scrolled here.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    /**
     * Leaving consumed untouched hands the whole dx and dy back to the child.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {

        // Returning false lets the child fling as usual.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }
}

/*
 * A vertical LinearLayout that acts as a nested-scrolling parent and shares vertical drags with a
 * scrolling child. On upward drags it scrolls itself first, until it reaches a maximum offset. It
 * takes downward drags only once the child can scroll no further up. All of its own movement goes
 * through scrollTo, which clamps the vertical offset to between 0 and mMaxCanScrollDistance and
 * reports the clamped offset to an optional listener as a fraction. The helper tracks the accepted
 * nested-scroll axes between the accept and stop callbacks.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.log.MilavanLog;

public class CnPickUpScrollView extends LinearLayout implements NestedScrollingParent2 {
    private NestedScrollingParentHelper mNestedScrollingParentHelper;
    /**
     * Upper bound for the vertical scroll offset. scrollTo divides the offset by it, so with a
     * bound of 300 an offset of 150 reports 0.5.
     */
    private float mMaxCanScrollDistance;
    private int mOriginHeight;
    private static final String TAG = "CnPickUpScrollView";
    private OnScrollChangeListener mListener;
    public CnPickUpScrollView(Context context) {
        this(context,null);
    }

    public CnPickUpScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CnPickUpScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        // This is set after super, so it overrides any orientation given in the XML attributes.
        setOrientation(LinearLayout.VERTICAL);
    }


    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        //你想接收哪个方向的滑动事件
        //SCROLL_AXIS_VERTICAL是y轴
        //SCROLL_AXIS_HORIZONTAL是x轴，可以接收这些方向的滑动事件
        //SCROLL_AXIS_NONE不接收任何方向的滑动事件
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child,target,axes,type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        mNestedScrollingParentHelper.onStopNestedScroll(target,type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only leftover downward scroll is taken: once the child is at its top, the rest of a
        // downward drag moves this view back toward offset 0, and upward leftover is dropped.
        if (dyUnconsumed < 0){
            //向下滑动的时候，dyUnconsumed为负值。向上是正值
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The type argument is not checked, so touch and non-touch scroll steps are handled the
        // same way.
        MilavanLog.d(TAG,String.format("dx:%d,dy:%d",dx,dy));
        // Upward drags are taken while this view is not fully scrolled. Downward drags are taken
        // only when the child is already at its top. Only the distance actually scrolled is consumed.
        boolean bindParentView = dy > 0 && getScrollY() < mMaxCanScrollDistance;
        boolean bindTargetView = dy < 0 && getScrollY() >= 0 && !target.canScrollVertically(-1) ;
        if (bindParentView || bindTargetView){
            int oldScrollY = getScrollY();
            // scrollBy goes through the overridden scrollTo, so the move is clamped. For example,
            // with offset 280, bound 300 and dy 50 the offset stops at 300, consumed[1] becomes
            // 20, and the child gets the remaining 30.
            scrollBy(0,dy);
            //记录父View已消耗的滑动距离dy
            consumed[1] = getScrollY() - oldScrollY;
        }
    }


    /**
     * Returning false leaves flings to the child, so this view never consumes velocity itself.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void scrollTo(int x, int y) {
        if (Math.abs(x) > 0){
            super.scrollTo(x,y);
        }
        //限制可滚动的最大距离mMaxCanScrollDistance
        if (y < 0){
            // Clamping here also bounds every scrollBy call, since scrollBy passes the current
            // offset plus the delta into this method.
            y = 0;
        }
        if (y>mMaxCanScrollDistance){
            y = (int) mMaxCanScrollDistance;
        }
        float fraction = y/mMaxCanScrollDistance;
        //计算出当前相对于最大可滑动距离的一个百分比
        if (mListener != null){
            // The listener hears the clamped fraction on every call, even when the offset does not
            // change. For example, repeated upward drags while already at the bound each report
            // 1.0.
            mListener.onScroll(fraction);
        }
        if (getScrollY() != y){
            super.scrollTo(x, y);
        }
        //如果当前滚动的y跟计算的y不一样，表示修改过，则重新scrollTo
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MilavanLog.d(TAG,"onSizeChanged");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        MilavanLog.d(TAG,"onFinishInflate");
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the reports.
     */
    public void setScrollChangeListener(OnScrollChangeListener listener){
        mListener = listener;
    }

    public interface OnScrollChangeListener{
        void onScroll(float fraction);
    }
}

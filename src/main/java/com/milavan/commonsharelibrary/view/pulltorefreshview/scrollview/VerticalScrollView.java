/*
 * A ScrollView that passes its overscroll to an optional pull-to-refresh host and declines to
 * intercept touch gestures whose horizontal travel exceeds their vertical travel. The host is set
 * with setPullToRefreshScrollView; until then, overscroll behaves as in a plain ScrollView.
 */
package com.milavan.commonsharelibrary.view.pulltorefreshview.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.milavan.commonsharelibrary.view.pulltorefreshview.OverscrollHelper;
import com.milavan.commonsharelibrary.view.pulltorefreshview.PullToRefreshScrollView;

public class VerticalScrollView extends ScrollView {
    /**
     * Total absolute travel on each axis since the last ACTION_DOWN, and the coordinates of the
     * last event seen.
     */
    private float xDistance, yDistance, xLast, yLast;
    private PullToRefreshScrollView mPullToRefreshScrollView;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshScrollView(PullToRefreshScrollView pullToRefreshScrollView) {
        this.mPullToRefreshScrollView = pullToRefreshScrollView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // The superclass runs first, so normal scrolling still happens, and its result is returned
        // unchanged.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        if (mPullToRefreshScrollView != null) {
            OverscrollHelper.overScrollBy(mPullToRefreshScrollView, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);
        }
        return returnValue;
    }

    /**
     * Returns the scrollable range of this ScrollView.
     *
     * @return The scrollable range of the ScrollView.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // For example, a 1500 px child in an 800 px view with 20 px top and bottom padding
            // gives 1500 - 760 = 740; a shorter child gives 0.
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 初始化
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // This sums path length, not net displacement, so moving right 10 px and then left
                // 10 px adds 20 to xDistance.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // The check is repeated on every move with the running totals. Returning false
                // leaves the gesture with the children, and a tie falls through to the superclass.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Splits vertical drags between an outer RecyclerView and an inner RecyclerView that sits inside
 * one of the outer list's items. The outer list is taken from this layout's direct children once
 * inflation finishes. The inner list and the item view that holds it must be passed in through
 * setters, and pre-scroll does nothing until all three are set and the item is attached. On each
 * nested pre-scroll, the item's on-screen offset from the outer list's top is compared with
 * judgeDistance. A handler, chosen by which list started the scroll, then moves one or both lists
 * and reports what it consumed.
 */
package com.milavan.wireless.widget.view.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.widget.view.scroll.inter.NestScrollStatusListener;
import com.milavan.wireless.widget.view.scroll.inter.NestedScrollingParent2LayoutImpl3Interface;

/**
 * 嵌套滚动父布局：协调父RecyclerView与嵌套在其Item中的子RecyclerView之间的竖直滑动
 */
public class CNNestedScrollParent2Layout extends FrameLayout implements NestedScrollingParent2, NestedScrollingParent2LayoutImpl3Interface {

    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the accepted scroll axes between onNestedScrollAccepted and onStopNestedScroll, so
     * getNestedScrollAxes can report them.
     */
    private final NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(
            this);

    private RecyclerView mParentRecyclerView;
    private RecyclerView mChildRecyclerView;
    private View mNestedItemView;
    /**
     * Pixel threshold for the item's distance below the outer list's top; the default 0 means the
     * outer list keeps a share of the scroll until the item's top reaches the outer list's top
     * edge.
     */
    private int judgeDistance = 0;
    private NestScrollStatusListener scrollStatusListener;

    public CNNestedScrollParent2Layout(Context context) {
        super(context);
    }

    public CNNestedScrollParent2Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CNNestedScrollParent2Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Recording the axes here is what lets getNestedScrollAxes return them until the stop call
        // clears them.
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        // 只接收竖直方向的滑动事件
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // dxConsumed: target消费掉的 x 方向距离
        // dyConsumed: target消费掉的 y 方向距离
        // dxUnconsumed: target未消费的 x 方向距离
        // dyUnconsumed: target未消费的 y 方向距离

        if (scrollStatusListener != null) {
            // Nothing is consumed at this stage; leftover distances are only reported to the
            // listener, if one is set.
            scrollStatusListener.onNestedScroll(target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        mNestedScrollingParentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        // All references must be present and the item attached, otherwise screen positions would
        // be meaningless and the scroll passes through untouched.
        if (mNestedItemView != null && mNestedItemView.isAttachedToWindow()
                && mChildRecyclerView != null && mParentRecyclerView != null) {
            try {
                int[] recyclerViewPosition = new int[2];
                mParentRecyclerView.getLocationOnScreen(recyclerViewPosition);
                int[] itemPosition = new int[2];
                mNestedItemView.getLocationOnScreen(itemPosition);
                // Example: outer list top at screen y 200 and item top at 500 gives 300; the value
                // goes negative once the item's top has scrolled above the outer list.
                int itemDistanceTop = itemPosition[1] - recyclerViewPosition[1];

                if (target == mParentRecyclerView) {
                    handleParentRecyclerViewScroll(itemDistanceTop, dy, consumed);
                } else if (target == mChildRecyclerView) {
                    handleChildRecyclerViewScroll(itemDistanceTop, dy, consumed);
                }
            } catch (Exception e) {
                // Any failure is only logged, which leaves consumed unchanged so the target
                // scrolls normally.
                Log.w(TAG, "onNestedPreScroll处理异常" + e.getMessage());
            }
        }
    }

    /**
     * Called when the outer list is the scrolling target; consumed[1] tells it how much of dy not
     * to apply itself, and the rest is redirected to the inner list.
     */
    private void handleParentRecyclerViewScroll(int itemDistanceTop, int dy, int[] consumed) {
        if (itemDistanceTop > judgeDistance) {
            // 嵌套Item距父RecyclerView顶部的距离大于判定距离
            if (dy > 0) {
                if (itemDistanceTop > dy) {
                    // 距离大于本次滑动距离，不处理
                } else {
                    // 距离不超过本次滑动距离：父RecyclerView滑动掉这段距离，剩余部分交给子RecyclerView
                    consumed[1] = dy;
                    // Example: itemDistanceTop 30 and dy 50, so the outer list moves 30 to bring
                    // the item to the top, the inner list takes the other 20, and all 50 are
                    // marked consumed.
                    mParentRecyclerView.scrollBy(0, itemDistanceTop);
                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, dy - itemDistanceTop);
                }
            } else {
                // 当前父RecyclerView不需要发生滑动消事件
                int scrollDistance = mChildRecyclerView.computeVerticalScrollOffset();
                // An offset of zero or less means the inner list is already at its start, so an
                // upward drag is left to the outer list.
                if (scrollDistance <= 0) {
                    // 子RecyclerView已在最顶部，对于dy <= 0，不用消耗
                } else {
                    // Example: inner offset 100 and dy -40 means the inner list absorbs all 40;
                    // with offset 20 it only returns to its start, consumes -20 and leaves -20 to
                    // the outer list.
                    if (scrollDistance > Math.abs(dy)) {
                        // 子RecyclerView滑动整个dy
                        RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                        mChildRecyclerView.scrollBy(0, dy);
                        consumed[1] = dy;
                    } else {
                        // 子RecyclerView只滑回到顶部
                        RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                        mChildRecyclerView.scrollBy(0, -scrollDistance);
                        consumed[1] = -scrollDistance;
                    }
                }

            }
        } else {
            // 嵌套Item已到达顶部
            if (dy > 0) {                                                       // 滑动都交给子RecyclerView处理
                // When the item is at the top, all downward scrolling goes to the inner list; once
                // the inner list reaches its end it is stopped instead of moved.
                if (!mChildRecyclerView.canScrollVertically(1)) {
                    mChildRecyclerView.stopScroll();
                } else {
                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, dy);
                }
                // dy is consumed even when the inner list was stopped, so the outer list cannot
                // move the item past the top.
                consumed[1] = dy;
            } else {
                // 当前父RecyclerView不需要发生滑动消事件
                int scrollDistance = mChildRecyclerView.computeVerticalScrollOffset();
                // Unlike the branch above, there is no zero check: an offset of 0 leads to
                // scrollBy(0, 0) and consumed 0, so the outer list takes the whole upward drag.
                if (scrollDistance > Math.abs(dy)) {
                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, dy);
                    consumed[1] = dy;
                } else {
                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, -scrollDistance);
                    consumed[1] = -scrollDistance;
                }
            }
        }
    }

    /**
     * Called when the inner list is the scrolling target, so the outer list is moved here by hand
     * and consumed tells the inner list how much of dy it must not apply.
     */
    private void handleChildRecyclerViewScroll(int itemDistanceTop, int dy, int[] consumed) {
        if (itemDistanceTop > judgeDistance) {
            // 嵌套Item距父RecyclerView顶部的距离大于判定距离
            if (dy > 0) {
                // Example: item 300 px below the top and dy 40 means the outer list takes all 40;
                // with the item 30 px below, the outer list takes 30 and the inner list keeps 10.
                if (itemDistanceTop > dy) {
                    // 由父RecyclerView滑动整个dy
                    mParentRecyclerView.scrollBy(0, dy);
                    consumed[1] = dy;
                } else {
                    // 父RecyclerView滑动掉这段距离，剩余部分留给子RecyclerView
                    mParentRecyclerView.scrollBy(0, itemDistanceTop);
                    consumed[1] = itemDistanceTop;
                }
            } else {
                // 向下滑动交给父RecyclerView
                if (!mParentRecyclerView.canScrollVertically(-1)) {
                    mParentRecyclerView.stopScroll();
                } else {
                    RecycleViewHookUtil.smoothScrollRecyclerView(mParentRecyclerView, 0, 0);
                    mParentRecyclerView.scrollBy(0, dy);
                }

                // The whole upward dy is consumed even when the outer list is already at its
                // start, so the inner list does not move.
                consumed[1] = dy;
            }
        } else {
            // 嵌套Item已到达顶部
            if (dy > 0) {                                                       // 滑动都交给子RecyclerView处理
                // Nothing is consumed here, so the inner list applies dy itself; it is only
                // stopped once it cannot scroll further.
                if (!mChildRecyclerView.canScrollVertically(1)) {
                    mChildRecyclerView.stopScroll();
                }
            } else {
                // 当前父RecyclerView不需要发生滑动消事件
                int scrollDistance = mChildRecyclerView.computeVerticalScrollOffset();
                // Example: inner offset 20 and dy -50 means the inner list returns 20 to its
                // start, the outer list moves the remaining 30, and all -50 are consumed; larger
                // offsets are left to the inner list.
                if (scrollDistance <= Math.abs(dy)) {
                    mChildRecyclerView.scrollBy(0, -scrollDistance);             // 恢复子RecyclerView位置
                    mParentRecyclerView.scrollBy(0, -(Math.abs(dy) - scrollDistance));
                    consumed[1] = dy;
                }
            }
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Flings are never intercepted; both lists fling on their own.
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the outer list can be found among the children declared in the
        // layout.
        mParentRecyclerView = getRecyclerView(this);
        Log.i(TAG, "onFinishInflate: mParentRecyclerView=" + mParentRecyclerView);
    }

    /**
     * Returns the first direct RecyclerView child, but only while mParentRecyclerView is still
     * unset; otherwise, or if there is no such child, returns null.
     */
    private RecyclerView getRecyclerView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof RecyclerView) {
                if (mParentRecyclerView == null) {
                    return (RecyclerView) view;
                }
            }
        }
        return null;
    }

    @Override
    public void setChildRecyclerView(RecyclerView recyclerView) {
        this.mChildRecyclerView = recyclerView;
    }

    /**
     * 设置判定距离：嵌套Item距顶部超过此距离时，由父RecyclerView参与滑动
     */
    public void setJudgeDistance(int judgeDistance) {
        this.judgeDistance = judgeDistance;
    }

    /**
     * The item whose screen position decides which list scrolls; pre-scroll is skipped while it is
     * null or detached.
     */
    public void setNestedItemView(View nestedItemView) {
        this.mNestedItemView = nestedItemView;
    }

    public void setScrollStatusListener(NestScrollStatusListener scrollStatusListener) {
        this.scrollStatusListener = scrollStatusListener;
    }
}

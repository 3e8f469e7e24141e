/*
 * Couples an outer RecyclerView, found among this layout's own children at inflate time, with an
 * inner RecyclerView embedded in one of its items, so one vertical drag first scrolls the outer
 * list until that item docks and then scrolls the inner list. The dock test compares the nested
 * item's top with judgeDistance: above it the outer list moves, at or below it the inner list
 * moves. Both pre-scroll handlers split dy between the lists, report their share in consumed[1],
 * and the scrolling view handles the rest itself. setChildRecyclerView and setNestedItemView must
 * be called first; until then, or while the item is detached, scrolls pass through untouched.
 */
package com.milavan.wireless.widget.view.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.widget.view.scroll.inter.NestedScrollingParent2LayoutImpl3Interface;

public class NestedScrollingParent2LayoutImpl3 extends NestedScrollingParent2Layout implements NestedScrollingParent2LayoutImpl3Interface {

    /**
     * Log tag, used only when logging the RecyclerView found at inflate.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * 判断是否是子view可以滑动的临界点距离
     */
    private int judgeDistance = 0;

    /**
     * 需要内嵌的子rv
     */
    private RecyclerView mChildRecyclerView;

    /**
     * 布局外层的父rv
     */
    private RecyclerView mParentRecyclerView;

    /**
     * 我内嵌的item所在的view
     * 通过这个view 来判断，已经完成整个页面 可以滑动子view的临界值了
     */
    private View mNestedItemView;

    public NestedScrollingParent2LayoutImpl3(Context context) {
        super(context);
    }

    public NestedScrollingParent2LayoutImpl3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollingParent2LayoutImpl3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Horizontal nested scrolls are refused, so they never reach onNestedPreScroll and the
        // scrolling list handles them alone.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;  //只有竖直方向的嵌套滚动返回 true
    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        // Without the item view or either list, or with the item scrolled out and detached,
        // nothing is consumed and the target scrolls normally.
        if (mNestedItemView == null || !mNestedItemView.isAttachedToWindow() || mChildRecyclerView == null || mParentRecyclerView == null){
            return;
        }

        // The item's top within its parent drives both handlers; with judgeDistance 0 the item
        // docks once its top reaches 0.
        int top = mNestedItemView.getTop();
        if (target == mParentRecyclerView){
            handleParentRecyclerViewScroll(top, dy, consumed);

        }else if ( target == mChildRecyclerView ){
            handleChildRecyclerViewScroll(top, dy, consumed);

        }
    }


    /**
     * 父RV滑动时的处理
     */
    private void handleParentRecyclerViewScroll(int top, int dy, int[] consumed){

        // Outer list not yet docked: only an upward drag that passes the item's top is split, e.g.
        // top 80, dy 120 scrolls the outer list 80 and the inner list 40 and consumes all 120;
        // smaller drags pass through so the outer list scrolls itself.
        if (top > judgeDistance) {
            /***
             * 外部RV容器还处于不完全滑动的状态，
             */
            if (dy > 0 && top <= dy){

                consumed[1] = dy;

                mParentRecyclerView.scrollBy(0,top);

                RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                mChildRecyclerView.scrollBy(0,dy-top);

            }

        }else {
            /***
             * 父RV已到临界点，滑动交给子RV
             */

            // 手指向上滑
            if (dy > 0) {
                // Inner list at its end: stopScroll halts any fling, and dy is still consumed so
                // the docked outer list stays put.
                if (!mChildRecyclerView.canScrollVertically(1)) {
                    mChildRecyclerView.stopScroll();
                } else {
                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, dy);
                }
                consumed[1] = dy;
            } else {// 手指向下滑

                // 子RV先向上回滚，最多滚回到顶部
                int yOffset = mChildRecyclerView.computeVerticalScrollOffset();
                // Dragging down while docked rewinds the inner list first: offset 30 with dy -100
                // scrolls it back 30 and consumes only -30, leaving -70 for the outer list to
                // scroll itself.
                if (yOffset > Math.abs(dy)) {

                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, dy);

                    consumed[1] = dy;
                } else {

                    RecycleViewHookUtil.smoothScrollRecyclerView(mChildRecyclerView, 0, 0);
                    mChildRecyclerView.scrollBy(0, -yOffset);

                    consumed[1] = -yOffset;
                }
            }
        }

    }


    /**
     * 子RV滑动时，若父RV还没有滑到临界点，则先滑动父RV；
     * 父RV到达临界点后，剩下的偏移量交给子RV来处理
     */
    private void handleChildRecyclerViewScroll(int top, int dy, int[] consumed){

        /***
         * 在前半段的时候，外部RV容器处于滑动的状态，
         * 这里的判断是临界值不是在外部RV容器用户滑动的距离
         */

        if (top > judgeDistance){

            /**
             * 手指上拉，父RV最多滚动到临界点
             */
            if (dy > 0){

                // Before docking, the parent takes the upward drag but scrolls at most top minus judgeDistance.
                if (top - judgeDistance > dy){

                    mParentRecyclerView.scrollBy(0,dy);
                    consumed[1] = dy;
                }else {
                    // Clamped case: top 300, judgeDistance 100, dy 250 scrolls the outer list 200
                    // and consumes 200, leaving 50 for the inner list to scroll itself.
                    mParentRecyclerView.scrollBy(0,top - judgeDistance);

                    consumed[1] = top - judgeDistance ;
                }

            }else {
                /**
                 * 手指向下滑动，交给父RV滚动
                 */
                mParentRecyclerView.scrollBy(0,dy);
                // Pulling down before docking moves only the outer list, and all of dy is consumed
                // so the inner list does not move.
                consumed[1] = dy;
            }


        }else {

            // Docked and dragging up: nothing is consumed, so the inner list scrolls itself; at
            // its end stopScroll halts the fling.
            if (dy > 0){
                //上滑到底
                if (!mChildRecyclerView.canScrollVertically(1)) {
                    mChildRecyclerView.stopScroll();
                }

            }
            /**
             * 下滑时子RV的偏移量不足以消耗，子RV回到顶部，其余交给父RV
             */
            else {
                int yOffset = mChildRecyclerView.computeVerticalScrollOffset();
                // Offset 30, dy -100: the inner list rewinds 30, the outer list scrolls the
                // remaining 70 down, and all of dy is consumed; a larger offset consumes nothing
                // and the inner list scrolls itself.
                if (yOffset <= Math.abs(dy)) {

                    mChildRecyclerView.scrollBy(0, -yOffset);

                    mParentRecyclerView.scrollBy(0, -(Math.abs(dy) - yOffset));

                    consumed[1] = dy;
                }
            }




        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs after XML children are attached, so a RecyclerView declared inside this layout is
        // found; one added later in code is not, and the pre-scroll guard then ignores every
        // scroll.
        mParentRecyclerView = getRecyclerView(this);
        Log.i(TAG, "onFinishInflate: "+"mParentRecyclerView="+mParentRecyclerView);
    }

    /**
     * Returns the first direct child of this layout that is a RecyclerView while
     * mParentRecyclerView is still unset, otherwise null; deeper descendants are not searched.
     */
    private RecyclerView getRecyclerView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int index = 0; index < count; index ++) {
            View view = getChildAt(index);
            if (view instanceof RecyclerView && mParentRecyclerView == null){
               return (RecyclerView) view;
            }

        }

        return null;
    }

    @Override
    public void setChildRecyclerView(RecyclerView childRecyclerView) {
        // Must be set before scrolling; while null, onNestedPreScroll ignores every scroll.
        mChildRecyclerView = childRecyclerView;
    }

    /**
     * In pixels, compared against the nested item's getTop; the item counts as docked once its top
     * is at or below this value.
     */
    public void setJudgeDistance(int val){
        judgeDistance = val;
    }

    /**
     * 设置内嵌的item所属的view
     */
    public void setNestedItemView(View view){
        mNestedItemView = view;
    }


}

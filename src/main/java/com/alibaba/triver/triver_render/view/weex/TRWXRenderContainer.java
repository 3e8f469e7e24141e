/*
 * Weex render container that filters touch events so a horizontal drag reaches the Weex content
 * only when some view under the finger can scroll that way. ACTION_DOWN records the start point
 * and resets the flags. Each ACTION_MOVE compares horizontal and vertical distance from that
 * point, and canScroll checks the child views under the touch point.
 */
package com.alibaba.triver.triver_render.view.weex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.RenderContainer;

public class TRWXRenderContainer extends RenderContainer {
    private float startX;
    private float startY;
    private boolean isHorizontalScroll = false;
    private boolean scrollConsumed = false;

    public TRWXRenderContainer(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isHorizontalScroll = false;
                scrollConsumed = false;
                super.dispatchTouchEvent(ev);
                // Children receive the down event, but this view reports it as not handled.
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - startX;
                float deltaY = ev.getY() - startY;
                // A move of 30 px right and 10 px down counts as horizontal, and canScroll then
                // checks canScrollHorizontally(-30) on views under the finger.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    isHorizontalScroll = true;
                    boolean canScroll = canScroll(this, false, (int) deltaX, (int) ev.getX(), (int) ev.getY());
                    if (canScroll) {
                        scrollConsumed = true;
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // When nothing under the finger can scroll horizontally, the move is not
                        // passed to children at all.
                        return false;
                    }
                } else {
                    isHorizontalScroll = false;
                    scrollConsumed = false;
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // After a horizontal gesture, the up event reaches children only if some move in
                // that gesture was consumed.
                if (isHorizontalScroll) {
                    isHorizontalScroll = false;
                    if (scrollConsumed) {
                        scrollConsumed = false;
                        return super.dispatchTouchEvent(ev);
                    }
                    return false;
                } else {
                    super.dispatchTouchEvent(ev);
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
                return super.dispatchTouchEvent(ev);
            default:
                super.dispatchTouchEvent(ev);
                return false;
        }
    }

    /**
     * Recursive hit test that checks the top-most child first, shifting x and y into each child's
     * coordinates with the parent's scroll offsets. The first call passes checkV false, so the
     * root itself never counts, only its descendants.
     */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child
                        .getBottom()) {
                    if (canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                        return true;
                    }
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }
}

/*
 * Settles nested scrolling between this list and its parent. On each down it asks the parent not
 * to intercept. On a move whose vertical travel from the down point beats the horizontal by more
 * than the touch slop, it lets the parent intercept again. Passing false to setHandleSlideConflict
 * leaves parent interception to the default rules.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MultiFunctionRecyclerView extends RecyclerView {

    private boolean mHandleSlideConflict = true;

    /**
     * Coordinates of the latest dispatched event, updated for every action.
     */
    public int lastX = 0;
    public int lastY = 0;

    private int mDownX = 0;
    private int mDownY = 0;

    private int touchSlop;

    public MultiFunctionRecyclerView(Context context) {
        this(context, null);
    }

    public MultiFunctionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiFunctionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Scaled minimum distance the platform treats as a drag, used as the margin in the move
        // test.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                if (mHandleSlideConflict) {
                    // Without this the parent could take the gesture before the list sees whether
                    // the move is mostly vertical.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from down, not from the previous event. With slop 8, dy
                // 20 and dx 5 gives 15 > 8, so the parent may take over.
                if (mHandleSlideConflict && Math.abs(mDownY - y) - Math.abs(mDownX - x) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(event);
    }

    public void setHandleSlideConflict(boolean handle) {
        mHandleSlideConflict = handle;
    }
}

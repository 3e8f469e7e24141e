/*
 * Reports each vertical finger movement over a RecyclerView to one optional listener, while the
 * RecyclerView still scrolls as usual. The last touch point is kept in fields across events, so
 * each MOVE or UP reports only the distance since the previous event, and DOWN sets the starting
 * point.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.milavan.log.MilavanLog;

public class PickUpRecyclerView extends RecyclerView {
    private static final String TAG = "PickUpRecyclerView";
    private ScrollListener mListener;
    private float startX;
    private float startY;

    public interface ScrollListener {
        /**
         * dx is always passed as 0; dy is a non-negative distance in whole pixels, and isTop is
         * true when the finger moved up or stayed put.
         */
        void onPickUpScroll(int dx, int dy, boolean isTop);
    }

    public PickUpRecyclerView(Context context) {
        this(context, null);
    }

    public PickUpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickUpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        float clientX = e.getX();
        float clientY = e.getY();
        int dy = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = clientX;
                startY = clientY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // false when the finger moved down since the last event, true otherwise
                boolean scrollNext = false;
                if (clientY > startY) {
                    scrollNext = false;
                    // For example, startY 300 and clientY 340.7 give dy 40 and isTop false; the
                    // fraction is truncated.
                    dy = (int) (clientY - startY);
                } else {
                    scrollNext = true;
                    dy = (int) (startY - clientY);
                }
                // Moving the reference point makes the next event report only its own step, not
                // the total since DOWN.
                startX = clientX;
                startY = clientY;
                if (mListener != null) {
                    mListener.onPickUpScroll(0, dy, scrollNext);
                }
                // The listener is notified first, then RecyclerView handles the event, so
                // scrolling is unchanged.
                boolean handled = super.onTouchEvent(e);
                MilavanLog.d(TAG, "当前是否拦截?:" + handled);
                return handled;
        }
        // Other actions, such as CANCEL, skip the listener.
        return super.onTouchEvent(e);
    }

    private boolean canScrollToBottom(MotionEvent e) {
        // True while content remains below; the event argument is ignored.
        return this.canScrollVertically(1);
    }

    private boolean canScrollToTop(MotionEvent e) {
        return this.canScrollVertically(-1);
    }

    /**
     * Only one listener is kept; passing null stops the reports.
     */
    public void setScrollListener(ScrollListener l) {
        this.mListener = l;
    }
}

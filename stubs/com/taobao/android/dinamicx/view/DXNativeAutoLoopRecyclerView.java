// Stand-in for DinamicX (template renderer): the list view of a slider node; when auto play is on it
// moves to the next item at each interval.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.util.AttributeSet;

public class DXNativeAutoLoopRecyclerView extends DXNativeRecyclerView {
    private boolean autoPlay;
    private int interval = 3000;
    private int currentIndex;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || getAdapter() == null || getAdapter().getItemCount() == 0) {
                return;
            }
            currentIndex = (currentIndex + 1) % getAdapter().getItemCount();
            smoothScrollToPosition(currentIndex);
            postDelayed(this, interval);
        }
    };

    public DXNativeAutoLoopRecyclerView(Context context) {
        super(context);
    }

    public DXNativeAutoLoopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollAble = true;

    /** Whether a finger may scroll the list. */
    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        return scrollAble && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        return scrollAble && super.onTouchEvent(e);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    private boolean avoidIncessantScroll;

    /** Kept; the loop here already moves one item per interval. */
    public void setAvoidIncessantScroll(boolean avoidIncessantScroll) {
        this.avoidIncessantScroll = avoidIncessantScroll;
    }

    private int needFixScrollConflict;

    /** Kept; a nested list here scrolls as Android's does (1 asks for the conflict fix). */
    public void setNeedFixScrollConflict(int needFixScrollConflict) {
        this.needFixScrollConflict = needFixScrollConflict;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void startTimer() {
        stopTimer();
        if (autoPlay) {
            running = true;
            postDelayed(next, interval);
        }
    }

    public void stopTimer() {
        running = false;
        removeCallbacks(next);
    }
}

/*
 * Extends RecyclerView to decide, on its own, when to take a touch gesture away from its children.
 * onInterceptTouchEvent anchors the start point on ACTION_DOWN and on a new pointer, refuses to
 * intercept moves that do not pass the touch slop along an axis the layout manager can scroll, and
 * on release intercepts gestures that have moved more than 10px. mTouchSlop is kept in line with
 * the slop constant passed to setScrollingTouchSlop, so both this class and the superclass use the
 * same threshold. Touch events are logged through the app log, and each method first checks the
 * static $ipChange hook and, when it is set, passes the call to its ipc$dispatch.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.AppHolder;

public class PickUpRecyclerView extends RecyclerView {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PickUpRecyclerView";
    /**
     * Start point of the current gesture in view pixels, rounded to the nearest int, and the id of
     * the pointer being tracked; these are set on ACTION_DOWN and ACTION_POINTER_DOWN.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mScrollPointerId;
    /**
     * Minimum pixel movement before a move can count as a scroll; it starts at the scaled default
     * touch slop.
     */
    private int mTouchSlop;

    public PickUpRecyclerView(Context context) {
        super(context);
        init();
    }

    public PickUpRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickUpRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passes the flag on only when the layout manager is a PickUpLayoutManagerV3; with any other
     * layout manager, or none, the call has no effect.
     */
    public void setEnableScroll(boolean enableScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LayoutManager layout = getLayoutManager();
            if (layout instanceof PickUpLayoutManagerV3) {
                ((PickUpLayoutManagerV3) layout).setEnableScroll(enableScroll);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("f594a6bb", new Object[]{this, new Boolean(enableScroll)});
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        } else {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        }
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewConfiguration vc = ViewConfiguration.get(getContext());
            // 0 is RecyclerView.TOUCH_SLOP_DEFAULT and 1 is TOUCH_SLOP_PAGING; for any other value
            // the previous mTouchSlop is kept and a warning is logged.
            if (slopConstant == 0) {
                this.mTouchSlop = vc.getScaledTouchSlop();
            } else if (slopConstant != 1) {
                MilavanLog.w("BetterRecycler", "setScrollingTouchSlop(): bad argument constant " + slopConstant + "; using default value");
            } else {
                this.mTouchSlop = vc.getScaledPagingTouchSlop();
            }
            // The superclass is still called with the same constant so that its own slop matches
            // the one this class uses for intercept checks.
            super.setScrollingTouchSlop(slopConstant);
            return;
        }
        ipChange.ipc$dispatch("9b50e3b6", new Object[]{this, new Integer(slopConstant)});
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean canScrollHorizontally = true;
            boolean canScroll = false;
            // Without a layout manager, no axis can scroll, so the event goes straight to the
            // superclass.
            if (getLayoutManager() != null) {
                boolean layoutScrollsHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();
                int action = e.getActionMasked();
                int actionIndex = e.getActionIndex();
                AppHolder.instance.getLog2().i(TAG, "onInterceptTouchEvent: action=" + action);
                // Action codes: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 5
                // ACTION_POINTER_DOWN; adding 0.5f before the int cast rounds each coordinate.
                if (action == 0) {
                    this.mScrollPointerId = e.getPointerId(0);
                    this.mInitialTouchX = (int) (e.getX() + 0.5f);
                    this.mInitialTouchY = (int) (e.getY() + 0.5f);
                    return super.onInterceptTouchEvent(e);
                } else if (action == 1) {
                    // A release after moving more than a few pixels is taken as a drag, not a tap
                    int x = (int) (e.getX() + 0.5f);
                    int y = (int) (e.getY() + 0.5f);
                    int dx = x - this.mInitialTouchX;
                    int dy = y - this.mInitialTouchY;
                    // Example: a start at (100, 100) and a release at (108, 113) give dy = 13 >
                    // 10, so the release is intercepted and the child does not receive it as a
                    // tap; with dx = 4 and dy = 6 the event falls through to the superclass.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        return true;
                    }
                } else if (action == 2) {
                    // A missing index means the tracked pointer is no longer in the event, and the
                    // move is left to the children.
                    int index = e.findPointerIndex(this.mScrollPointerId);
                    if (index < 0) {
                        Log.e(TAG, "Error processing scroll; pointer index for id " + this.mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                        return false;
                    }
                    int x2 = (int) (e.getX(index) + 0.5f);
                    int y2 = (int) (e.getY(index) + 0.5f);
                    // State 1 is SCROLL_STATE_DRAGGING; once dragging, the superclass keeps
                    // handling the gesture without the checks below.
                    if (getScrollState() == 1) {
                        return super.onInterceptTouchEvent(e);
                    }
                    int dx2 = x2 - this.mInitialTouchX;
                    int dy2 = y2 - this.mInitialTouchY;
                    // Only intercept when the move goes past the slop along a scrollable axis
                    if (!layoutScrollsHorizontally || Math.abs(dx2) <= this.mTouchSlop || Math.abs(dx2) <= Math.abs(dy2)) {
                        // Example with a slop of 16 on a horizontal layout: dx 20 and dy 5 keep
                        // this flag true, while dx 20 and dy 25 clear it because the vertical
                        // movement is larger.
                        canScrollHorizontally = false;
                    }
                    if (canScrollVertically && Math.abs(dy2) > this.mTouchSlop && Math.abs(dy2) > Math.abs(dx2)) {
                        canScroll = true;
                    }
                    // When neither axis qualifies, returning false keeps the gesture with the
                    // child; when one does, the event still goes to the superclass below, which
                    // makes the final intercept decision.
                    if (!canScrollHorizontally && !canScroll) {
                        return false;
                    }
                } else if (action == 5) {
                    // A new finger takes over as the tracked pointer, and the anchor moves to its
                    // position so that later deltas are measured from there.
                    this.mScrollPointerId = e.getPointerId(actionIndex);
                    this.mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                    this.mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                    return super.onInterceptTouchEvent(e);
                }
            }
            return super.onInterceptTouchEvent(e);
        }
        return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, e})).booleanValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The raw action is logged, including any pointer-index bits, and then handling is
            // passed to the superclass unchanged.
            int action = e.getAction();
            AppHolder.instance.getLog2().i(TAG, "onTouchEvent: action=" + action);
            return super.onTouchEvent(e);
        }
        return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, e})).booleanValue();
    }
}

/*
 * Pull-to-refresh container that installs a StationMasterPtrHeader at construction and keeps
 * horizontal drags from being taken by the refresh gesture. onInterceptTouchEvent records the x of
 * each down event. Once a move strays sideways by more than the touch slop, it returns false so
 * the children keep the event; otherwise the parent PtrFrameLayout decides. ipc$super lets the
 * $ipChange hook reach that parent method through super$onInterceptTouchEvent.
 */
package com.milavan.wireless.stationmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public class StationMasterPtrFrameLayout extends PtrFrameLayout {

    public transient static volatile IpChange $ipChange;
    private float mStartX;//按下的时候的位置
    /**
     * Set in the constructor from ViewConfiguration's scaled touch slop and compared with the x
     * distance only, so vertical travel never counts against it.
     */
    private int mTouchSlop;

    public StationMasterPtrFrameLayout(Context context) {
        this(context, null);
    }

    public StationMasterPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationMasterPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        StationMasterPtrHeader ptrHeader = new StationMasterPtrHeader(getContext());
        // The same header object is registered both as the header view and as a UI handler, so it
        // sits in the header slot and also receives the refresh callbacks that start and stop its
        // animation.
        setHeaderView(ptrHeader);
        addPtrUIHandler(ptrHeader);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, event});
        }
        int action = event.getAction();
        // Only down and move are handled here; up, cancel and every other action go straight to
        // the parent.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 24 px and a down at x=100: a move to x=130 gives 30 > 24,
                // so it returns false and the child keeps the gesture; a move to x=120 gives 20
                // and falls through to the parent, which may start a pull.
                if (Math.abs(event.getX() - mStartX) > mTouchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public static Object ipc$super(StationMasterPtrFrameLayout layout, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is handled, and any other name throws; the matching case
        // passes args[0] as the MotionEvent to the parent implementation and boxes the result.
        if (methodName.hashCode() != -407533570) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/stationmaster/view/StationMasterPtrFrameLayout"));
        }
        boolean intercepted = layout.super$onInterceptTouchEvent((MotionEvent) args[0]);
        return new Boolean(intercepted);
    }

    /**
     * Lets the static ipc$super call the parent's onInterceptTouchEvent on a given instance, which
     * a plain super call cannot do from a static context.
     */
    private boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}

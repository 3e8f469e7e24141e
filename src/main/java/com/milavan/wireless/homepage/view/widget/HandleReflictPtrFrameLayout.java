/*
 * Extends the superclass frame layout so that it stops intercepting a gesture once the finger has
 * moved sideways past the system touch slop, which leaves horizontal drags to child views.
 * Exceptions thrown during layout are caught and reported to MonitorManager. The slop is read once
 * in the constructor, and mStartX is written on ACTION_DOWN and read on the ACTION_MOVE events
 * that follow. When $ipChange is set, each override hands its call to it, and ipc$super routes
 * such calls back to the superclass code.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;

public class HandleReflictPtrFrameLayout extends PtrBirdWithSecondFloorFrameLayout {
    /**
     * When this holds an IpChange, each method below passes its call and arguments to it and
     * returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private int mTouchSlop;
    /**
     * Stays at 0 until the first ACTION_DOWN reaches onInterceptTouchEvent.
     */
    private float mStartX;

    public HandleReflictPtrFrameLayout(Context context) {
        this(context, null);
    }

    public HandleReflictPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleReflictPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev});
        }

        // Example with a slop of 24: DOWN at x=100, then MOVE at 130 gives 30 > 24, so this
        // returns false without calling super and the superclass never sees that MOVE. A MOVE at
        // 120 (20) falls through to super. getAction() is compared unmasked.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal drag beyond the touch slop is left to the children
                float x = ev.getX();
                if (Math.abs(x - mStartX) > mTouchSlop) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }

        // Any Exception from the superclass layout is recorded under the Launch exception point
        // and not rethrown, so the layout pass simply ends.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Launch, "HandleReflictPtrFrameLayout onLayout", e, null);
        }
    }

    /**
     * Compares the key's hashCode with two fixed values. One runs super$onInterceptTouchEvent and
     * boxes its result as Boolean. The other unboxes the Boolean and Number arguments for
     * super$onLayout and returns null. Any other key throws InstantReloadException naming the key,
     * its hash and this class.
     */
    public static Object ipc$super(HandleReflictPtrFrameLayout layout, String methodKey, Object... args)
            throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        if (hashCode == -407533570) {
            boolean intercepted = layout.super$onInterceptTouchEvent((MotionEvent) args[0]);
            return new Boolean(intercepted);
        }
        if (hashCode == -244855388) {
            layout.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                    ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodKey, Integer.valueOf(methodKey.hashCode()),
                "com/milavan/wireless/homepage/view/widget/HandleReflictPtrFrameLayout"));
    }

    /**
     * Private bridges to the superclass versions, needed because the static ipc$super cannot use
     * super itself.
     */
    private void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}

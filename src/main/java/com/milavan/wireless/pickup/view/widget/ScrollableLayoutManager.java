/*
 * A StaggeredGridLayoutManager whose vertical scrolling can be switched off at runtime.
 * setScrollable stores a flag that canScrollVertically checks before deferring to the superclass.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ScrollableLayoutManager extends StaggeredGridLayoutManager {
    public static final int DOWN_OFFSET = -5;
    public static final int DOWN_SLOW_OFFSET = -3;
    public static final int UP_OFFSET = 5;
    public static final int UP_SLOW_OFFSET = 3;
    public static final int Y_OFFSET = 5;
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to true, so the manager behaves like a plain StaggeredGridLayoutManager until
     * setScrollable(false) is called.
     */
    private boolean mCanVerticalScroll = true;

    @Override
    public boolean canScrollVertically() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1eab6eab", new Object[]{this})).booleanValue();
        } else if (!this.mCanVerticalScroll) {
            return false;
        } else {
            return super.canScrollVertically();
        }
    }

    public void setScrollable(boolean scrollable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f9c4d24", new Object[]{this, Boolean.valueOf(scrollable)});
            return;
        }
        // Takes effect the next time RecyclerView asks canScrollVertically; no relayout or scroll
        // stop is triggered here.
        this.mCanVerticalScroll = scrollable;
    }

    public ScrollableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollableLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    // Hot-patch entry point for calling super methods by signature hash.
    public static Object ipc$super(ScrollableLayoutManager manager, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws InstantReloadException.
        if (methodName.hashCode() != 514551467) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/pickup/view/widget/ScrollableLayoutManager"));
        }
        // That hash calls the superclass check directly, bypassing the flag, and returns the
        // result boxed as a Boolean.
        boolean canScrollVertically = manager.super$canScrollVertically();
        return Boolean.valueOf(canScrollVertically);
    }

    /**
     * This private bridge lets the static ipc$super reach the superclass method.
     */
    private boolean super$canScrollVertically() {
        return super.canScrollVertically();
    }
}

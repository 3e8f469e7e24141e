/*
 * Listens to RecyclerView scrolling and reports page changes, using a SnapHelper to find the item
 * that is snapped into place. onScrolled passes the deltas straight through. onScrollStateChanged
 * works out the snapped view's position and forwards the new state. When the state is 0 (idle) and
 * that position differs from the last one reported, it records the position and calls
 * onPageSelected. snapHelper must be set by the two-argument constructor or by init before any
 * state change, because it is dereferenced without a check, while the listener may be null. Both
 * overrides yield to ipc$dispatch when $ipChange is set.
 */
package com.milavan.wireless.widget.dx;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DxRecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;
    private OnPageChangeListener onPageChangeListener;
    private SnapHelper snapHelper;
    /**
     * The starting value -1 means nothing has been reported yet, so the first idle state reports
     * any position, including 0. For example, the first idle at 0 reports 0, a second idle at 0
     * reports nothing, and a later idle at 2 reports 2.
     */
    private int oldPosition = -1;

    public interface OnPageChangeListener {
        void onPageSelected(RecyclerView recyclerView, int i);

        void onScrollStateChanged(RecyclerView recyclerView, int i);

        void onScrolled(RecyclerView recyclerView, int i, int i2);
    }

    /**
     * Leaves snapHelper and the listener null, so init has to run before scroll state changes
     * arrive.
     */
    public DxRecyclerViewPageChangeListenerHelper() {
    }

    public DxRecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Replaces both references but keeps oldPosition, so a position reported under the previous
     * listener is still suppressed for the new one.
     */
    public void init(SnapHelper helper, OnPageChangeListener onPageChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("905ec49b", new Object[]{this, helper, onPageChangeListener});
            return;
        }
        this.snapHelper = helper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        OnPageChangeListener onPageChangeListener = this.onPageChangeListener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, Integer.valueOf(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // If no view is snapped, findSnapView returns null and position stays 0, which can count
        // as a change back to page 0.
        View snapView = this.snapHelper.findSnapView(lm);
        int position = 0;
        if (snapView != null) {
            position = lm.getPosition(snapView);
        }
        OnPageChangeListener onPageChangeListener = this.onPageChangeListener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // The listener sees the idle state before onPageSelected. When the listener is null,
            // oldPosition is not updated, so the first idle after a listener is set still reports
            // the page.
            if (newState == 0 && this.oldPosition != position) {
                this.oldPosition = position;
                this.onPageChangeListener.onPageSelected(recyclerView, position);
            }
        }
    }

    // Lets a hot patch call the superclass implementations, keyed by the hash of the method signature.
    public static Object ipc$super(DxRecyclerViewPageChangeListenerHelper helper, String methodKey, Object... args)
            throws InstantReloadException {
        // Only the keys for onScrolled and onScrollStateChanged are recognised, and any other key
        // throws.
        int hashCode = methodKey.hashCode();
        if (hashCode == 806944192) {
            helper.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
            return null;
        }
        if (hashCode == 2142696127) {
            helper.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodKey, Integer.valueOf(methodKey.hashCode()),
                "com/milavan/wireless/widget/dx/DxRecyclerViewPageChangeListenerHelper"));
    }

    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

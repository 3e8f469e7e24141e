/*
 * Adds each vertical scroll delta to the presenter's scrollOffset through its static accessors.
 * The presenter attaches one instance while it waits for the feed to come on screen, and detaches
 * it before tracking.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

public class RecommendScrollListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;
    public final LogisticDetailPresenter2 presenter;

    public RecommendScrollListener(final LogisticDetailPresenter2 presenter2) {
        this.presenter = presenter2;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, Integer.valueOf(newState)});
            return;
        }
        // Passes the state change through with no extra handling.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Only dy is kept, and it is signed. Example: scrolls of 30 and then -10 raise the offset
        // by 20.
        LogisticDetailPresenter2.setScrollOffset(this.presenter, LogisticDetailPresenter2.getScrollOffset(this.presenter) + dy);
    }
}

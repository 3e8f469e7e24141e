package com.taobao.cainiao.logistic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The layout of the logistic detail page's list: a staggered grid (the recommendations take
 * spanCount columns) whose vertical scroll the page can switch off while the map or a nested
 * list takes the gesture.
 */
public class LogisticDetailRecycleViewLayoutManager extends StaggeredGridLayoutManager {

    private boolean scrollEnabled = true;
    private RecyclerView recyclerView;

    public LogisticDetailRecycleViewLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public LogisticDetailRecycleViewLayoutManager setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

/*
 * Lays out a RecyclerView as a vertical list that cannot scroll and, after each layout pass, sets
 * that RecyclerView's height to the summed decorated heights of all items, so every row is shown
 * at once.
 */
package com.milavan.wireless.pickup.adapter.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HistoryStationManager extends LinearLayoutManager {

    private RecyclerView mRecyclerView;

    public HistoryStationManager(Context context, RecyclerView mRecyclerView) {
        super(context);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public boolean canScrollVertically() {
        // Because vertical scrolling is off, rows past the bottom edge could not be reached
        // without the height resize in onLayoutChildren.
        return false;
    }

    /**
     * 列表不可滚动，按所有子项的总高度设置 RecyclerView 的高度
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        final int count = getItemCount();
        int height = 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View itemView = recycler.getViewForPosition(i);
                if (itemView != null) {
                    measureChildWithMargins(itemView, 0, 0);
                    height += getDecoratedMeasuredHeight(itemView);
                }
            }
        }
        // A zero total, such as an empty list, keeps the previous height, so an emptied list keeps
        // its old size.
        if (mRecyclerView != null && height > 0) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = height;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

}

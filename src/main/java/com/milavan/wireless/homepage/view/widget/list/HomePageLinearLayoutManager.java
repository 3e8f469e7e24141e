package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Vertical layout manager of the home page list. Besides the plain jump of
 * scrollToPositionWithOffset it can scroll smoothly until the item at a position stands the given
 * offset below the list's top.
 */
public class HomePageLinearLayoutManager extends LinearLayoutManager {
    private final Context mContext;

    public HomePageLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    /**
     * Scrolls smoothly to position, leaving its top offset pixels below the list's top edge; an
     * offset of 0 puts it at the top.
     */
    public void smoothScrollToPositionWithOffset(int position, final int offset) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxStart + offset - viewStart;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

package com.taobao.cainiao.logistic.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Hears the scroll of the list nested inside the detail page's list.
 */
public interface LogisticDetailInnerScrollListener {
    void onInnerScrollStateChanged(RecyclerView outRecyclerView, int newState);

    void onInnerScrolled(RecyclerView outRecyclerView, int status);

    /** The list scrolled down (dy > 0); a listener that does not follow it ignores it. */
    default void onScrollDown(RecyclerView recyclerView, int dy) {
    }

    /** The list scrolled up (dy < 0); a listener that does not follow it ignores it. */
    default void onScrollUp(RecyclerView recyclerView, int dy) {
    }
}

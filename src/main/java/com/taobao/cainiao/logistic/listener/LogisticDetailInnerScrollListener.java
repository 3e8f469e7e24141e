package com.taobao.cainiao.logistic.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Hears the scroll of the list nested inside the detail page's list.
 */
public interface LogisticDetailInnerScrollListener {
    void onInnerScrollStateChanged(RecyclerView outRecyclerView, int newState);

    void onInnerScrolled(RecyclerView outRecyclerView, int status);
}

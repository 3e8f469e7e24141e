package com.taobao.cainiao.service.business;

import android.support.v7.widget.RecyclerView;

/**
 * Told which list of the recommend area (the list of the tab now shown) scrolls inside the
 * logistic detail page, so the page's nested scroll parent can pair with it.
 */
public interface LDRecommedInnerRecyclerViewChangeListener {
    void innerRecycleViewChanged(RecyclerView recyclerView);
}

package com.taobao.cainiao.logistic.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to show the recommend list's reward view as the list scrolls.
 */
public interface LogisticDetailRecommendListener {
    void showRewardView(RecyclerView recyclerView);
}

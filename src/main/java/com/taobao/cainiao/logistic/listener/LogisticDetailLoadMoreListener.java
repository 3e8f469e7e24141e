package com.taobao.cainiao.logistic.listener;

/**
 * Asked for more items when the detail page's list reaches its end.
 */
public interface LogisticDetailLoadMoreListener {
    void loadMore();
}

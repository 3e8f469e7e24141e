package com.taobao.cainiao.logistic.listener;

/**
 * Hears the detail page's whole scroll (list and map together): start, each step, end.
 */
public interface LogisticDetailTotalScrollListener {
    void startScroll(int offset, int verticalOffset);

    void scrolling(int offset);

    void finishScroll(int offset, int verticalOffset);
}

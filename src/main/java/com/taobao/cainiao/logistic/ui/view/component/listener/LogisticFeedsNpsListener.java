package com.taobao.cainiao.logistic.ui.view.component.listener;

/**
 * The satisfaction survey row of the trace list: told whether its divider line is needed (the
 * trace list is folded).
 */
public interface LogisticFeedsNpsListener {
    void handleLine(boolean need);
}

package com.taobao.cainiao.logistic.ui.view.preload;

import android.view.View;

/**
 * Implemented by LogisticDetailMoreItem, LogisticDetailUserReportView.
 */
public interface ILogisticPreLoadModule {
    void preloadView();
    void preloadFinishResetView();
    void onClick(View v);
}

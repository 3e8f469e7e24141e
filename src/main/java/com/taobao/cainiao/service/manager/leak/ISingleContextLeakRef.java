package com.taobao.cainiao.service.manager.leak;

/**
 * Implemented by LogisticDetailState, LogisticDetailParamsPresenter, PageTimingReporter, LogisticDetailContainer; registered by name with the service managers.
 */
public interface ISingleContextLeakRef {
    void cleanAllUnderContext();
}

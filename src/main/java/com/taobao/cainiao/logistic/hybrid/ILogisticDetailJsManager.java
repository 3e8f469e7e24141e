package com.taobao.cainiao.logistic.hybrid;

/**
 * Implemented by LogisticDetailJsManager.
 */
public interface ILogisticDetailJsManager {
    void executeTask(Runnable task);
    void onFireActionEvent(Object event);
    void uploadBuryPointId(String buryPointId);
}

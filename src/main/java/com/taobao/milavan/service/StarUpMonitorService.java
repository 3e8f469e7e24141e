package com.taobao.milavan.service;

/**
 * Implemented by StarUpMonitorServiceImpl; registered by name with the service managers.
 */
public interface StarUpMonitorService {
    void pageOnCreateTime();
    void pageStarRequestTime();
    void pageRequestCallbackTime(boolean succ);
    void pageInvokeJSTime(String type);
    void pageInvokeJSCallbackTime();
    void pageUIDrawFinishTime(boolean drop);
}

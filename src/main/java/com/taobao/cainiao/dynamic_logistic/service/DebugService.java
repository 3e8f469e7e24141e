package com.taobao.cainiao.dynamic_logistic.service;

/**
 * Implemented by DebugServiceImpl.
 */
public interface DebugService {
    void init();
    void connectWebSocket(String socketUrl);
    void destroy();
}

package com.taobao.cainiao.dynamic_logistic.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by DebugServiceImpl.
 */
public interface DebugService extends CommonService {
    void init();
    void connectWebSocket(String socketUrl);
    void destroy();
}

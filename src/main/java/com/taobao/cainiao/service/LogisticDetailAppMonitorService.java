package com.taobao.cainiao.service;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * Implemented by LogisticDetailAppMonitorServiceImpl; registered by name with the service managers.
 */
public interface LogisticDetailAppMonitorService {
    void handleEmptyLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
    void handleDataLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
}

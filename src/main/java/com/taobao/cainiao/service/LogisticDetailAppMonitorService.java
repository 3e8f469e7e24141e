package com.taobao.cainiao.service;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailAppMonitorServiceImpl; registered by name with the service managers.
 */
public interface LogisticDetailAppMonitorService extends CommonService {
    void handleEmptyLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
    void handleDataLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
}

package com.taobao.milavan.service;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import java.util.HashMap;

/**
 * Implemented by LogisticDetailAppMonitorServiceImpl, LogisticDetailAppMonitorImpl; registered by name with the service managers.
 */
public interface LogisticDetailAppMonitorService {
    void handleEmptyLogisticAppMonitor(String logisticsPackageCode, LogisticsPackageDO lpdo);
    void handleDataLogisticAppMonitor(String logisticsPackageCode, LogisticsPackageDO lpdo);
    void jsExceptionMonitor(String errorMsg, JSBridge.JSEngineType jsType, HashMap<String, String> errorInfo);
    void javaExceptionMonitor(String errorMsg, JSBridge.JSEngineType jsType, HashMap<String, String> errorInfo);
}

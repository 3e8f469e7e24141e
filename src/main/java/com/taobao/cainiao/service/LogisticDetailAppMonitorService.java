package com.taobao.cainiao.service;

import android.view.View;
import com.milavan.bifrost.jsbridge.JSBridge;
import java.util.HashMap;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailAppMonitorServiceImpl (on LogisticDetailAppMonitorImpl); registered by name with the service managers.
 */
public interface LogisticDetailAppMonitorService extends CommonService {
    void handleEmptyLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
    void handleDataLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo);
    void jsExceptionMonitor(String pageName, JSBridge.JSEngineType type, HashMap<String, String> dimensionValues);
    void javaExceptionMonitor(String pageName, JSBridge.JSEngineType type, HashMap<String, String> dimensionValues);
    void monitor(String pageName, String type, HashMap<String, String> dimensionValues);
    void monitor(String pageName, String eventName, HashMap<String, String> dimensionValues, String arg, String arg2, String arg3);
    void setTagForDataBoard(View view, String controlId);
}

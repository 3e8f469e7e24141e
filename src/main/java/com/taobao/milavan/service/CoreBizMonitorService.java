package com.taobao.milavan.service;

/**
 * The core experience monitor (the logistic SDK's CoreBizMonitorService) under the app's service
 * package.
 */
public interface CoreBizMonitorService extends com.taobao.cainiao.service.CoreBizMonitorService {
}

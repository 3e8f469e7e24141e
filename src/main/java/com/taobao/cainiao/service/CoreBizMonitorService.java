package com.taobao.cainiao.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * The core experience monitor of a business (the logistic detail is business 3): told when the
 * page starts and when its data is refreshed. Implemented by CoreBizMonitorServiceImpl.
 */
public interface CoreBizMonitorService extends CommonService {
    void beginMonitor(long bizTypeId);

    void doDataRefresh(long bizTypeId);
}

package com.taobao.cainiao.service;

import com.taobao.cainiao.service.listener.LocationListener;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LocationImpl; registered by name with the service managers.
 */
public interface LocationService extends CommonService {
    void startLocating(LocationListener listener);
}

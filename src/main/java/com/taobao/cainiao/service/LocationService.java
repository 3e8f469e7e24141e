package com.taobao.cainiao.service;

import com.taobao.cainiao.service.listener.LocationListener;

/**
 * Implemented by LocationImpl; registered by name with the service managers.
 */
public interface LocationService {
    void startLocating(LocationListener listener);
}

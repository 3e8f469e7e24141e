package com.taobao.cainiao.service;

import com.taobao.cainiao.service.listener.LocationListener;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LocationImpl; registered by name with the service managers.
 */
public interface LocationService extends CommonService {
    /** How a fix was found. */
    enum LocationType {
        GPS, WIFI, STATION, OTHER
    }

    void startLocating(LocationListener listener);
}

package com.taobao.cainiao.service;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by DeviceServiceImpl, DeviceServiceImpl; registered by name with the service managers.
 */
public interface DeviceService extends CommonService {
    /** How capable the device is, from its performance score. */
    enum DEVICE_SORE_LEVEL { HIGH_LEVEL, MEDIUM_LEVEL, LOW_LEVEL, UNKNOW }


    DEVICE_SORE_LEVEL getDevicePerformanceLevel();
    int getDevicePerformanceScore();
    boolean supportImmersion();
}

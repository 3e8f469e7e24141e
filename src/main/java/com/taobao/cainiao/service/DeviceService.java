package com.taobao.cainiao.service;

/**
 * Implemented by DeviceServiceImpl, DeviceServiceImpl; registered by name with the service managers.
 */
public interface DeviceService {
    DEVICE_SORE_LEVEL getDevicePerformanceLevel();
    int getDevicePerformanceScore();
    boolean supportImmersion();
}

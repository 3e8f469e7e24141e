package com.taobao.cainiao.service.support;

import com.taobao.cainiao.service.DeviceService;
import com.taobao.cainiao.service.manager.CNServiceManager;

/**
 * Tells the device's performance through the DeviceService registered with CNServiceManager; -1
 * (unknown) while none is registered.
 */
public class DeviceSupport {
    private static final DeviceSupport INSTANCE = new DeviceSupport();

    public static DeviceSupport getInstance() {
        return INSTANCE;
    }

    public int getDevicePerformanceScore() {
        DeviceService service = CNServiceManager.getInstance().findServiceByInterface(DeviceService.class.getName());
        return service == null ? -1 : service.getDevicePerformanceScore();
    }
}

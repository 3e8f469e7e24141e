/*
 * Singleton front for the DeviceService found through LazyService, created on the first
 * getInstance call.
 */
package unnamed;

import com.taobao.cainiao.service.DeviceService;

public class DeviceServiceProxy extends LazyService<DeviceService> {
    private static DeviceServiceProxy instance;

    private DeviceServiceProxy() {
    }

    public static DeviceServiceProxy getInstance() {
        if (instance == null) {
            instance = new DeviceServiceProxy();
        }
        return instance;
    }

    /**
     * 获取设备性能等级
     */
    public DeviceService.DEVICE_SORE_LEVEL getDevicePerformanceLevel() {
        if (getService() == null) {
            // Without a registered service the level is UNKNOW and the score is -1, so callers
            // always get a value rather than null.
            return DeviceService.DEVICE_SORE_LEVEL.UNKNOW;
        }
        return getService().getDevicePerformanceLevel();
    }

    /**
     * 获取设备性能等级分数
     */
    public int getDevicePerformanceScore() {
        if (getService() == null) {
            return -1;
        }
        return getService().getDevicePerformanceScore();
    }
}

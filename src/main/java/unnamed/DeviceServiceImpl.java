/*
 * Reads device performance values that the APM preferences store, and checks whether the SDK level
 * is 19 or higher.
 */
package unnamed;

import android.os.Build;

import com.taobao.application.common.ApmManager;
import com.taobao.cainiao.service.DeviceService;

public class DeviceServiceImpl implements DeviceService {

    @Override public DEVICE_SORE_LEVEL getDevicePerformanceLevel() {
        // A missing score reads as -1 and, like any value other than 0, 1 or 2, maps to UNKNOW; 0
        // is the highest level.
        int deviceScore = ApmManager.getAppPreferences().getInt("deviceScore", -1);
        switch (deviceScore) {
            case 0:
                return DEVICE_SORE_LEVEL.HIGH_LEVEL;
            case 1:
                return DEVICE_SORE_LEVEL.MEDIUM_LEVEL;
            case 2:
                return DEVICE_SORE_LEVEL.LOW_LEVEL;
        }

        return DEVICE_SORE_LEVEL.UNKNOW;
    }

    @Override
    public int getDevicePerformanceScore() {
        return ApmManager.getAppPreferences().getInt("oldDeviceScore", -1);
    }

    @Override
    public boolean supportImmersion() {
        return Build.VERSION.SDK_INT >= 19;
    }
}

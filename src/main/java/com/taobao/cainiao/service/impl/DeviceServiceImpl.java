/*
 * Reports device capability from performance scores cached in the APM app preferences, and decides
 * immersive support from the Android API level alone.
 */
package com.taobao.cainiao.service.impl;

import android.os.Build;

import com.taobao.application.common.ApmManager;
import com.taobao.cainiao.service.DeviceService;

public class DeviceServiceImpl implements DeviceService {

    @Override
    public DEVICE_SORE_LEVEL getDevicePerformanceLevel() {
        // -1 is the default when no score is stored, so a missing score falls to UNKNOW, as does
        // any stored value other than 0, 1 or 2.
        int score = ApmManager.getAppPreferences().getInt("deviceScore", -1);
        // 0 is the best device class, 2 the weakest
        switch (score) {
            case 0:
                return DEVICE_SORE_LEVEL.HIGH_LEVEL;
            case 1:
                return DEVICE_SORE_LEVEL.MEDIUM_LEVEL;
            case 2:
                return DEVICE_SORE_LEVEL.LOW_LEVEL;
            default:
                return DEVICE_SORE_LEVEL.UNKNOW;
        }
    }

    @Override
    public int getDevicePerformanceScore() {
        // Returns the raw value stored under a separate key, with no mapping, or -1 if nothing is
        // stored.
        return ApmManager.getAppPreferences().getInt("oldDeviceScore", -1);
    }


    @Override
    public boolean supportImmersion() {
        // KITKAT is API level 19, so devices on 19 or later report true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

package com.milavan.wireless.cnprefetch;

import com.milavan.wireless.cnprefetch.debug.LogCenter;

/**
 * Events of the schedule that others may react to; for now they are logged.
 */
public class TScheduleEvents {

    public static void onRenderVersionChanged(String oldVersion, String newVersion) {
        LogCenter.logi("CNTS.Events", "render version changed: " + oldVersion + " -> " + newVersion);
    }
}

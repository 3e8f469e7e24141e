package com.milavan.wireless.cnprefetch;

import android.content.Context;

import com.milavan.wireless.cnprefetch.debug.LogCenter;
import com.milavan.wireless.cnprefetch.utils.TScheduleUtils;

/**
 * Whether the schedule was started in this process (each process of a multi-process app keeps its
 * own status).
 */
public class TScheduleStatus {

    private static volatile boolean started;

    public static void init(Context context) {
        started = true;
        LogCenter.logi("CNTS.Status", "started, main process: " + TScheduleUtils.isMainProcess(context));
    }
}

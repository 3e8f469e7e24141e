package com.milavan.wireless.cnprefetch.protocol;

import android.content.Context;

import com.milavan.wireless.cnprefetch.debug.LogCenter;
import com.milavan.wireless.cnprefetch.utils.TScheduleUtils;

/**
 * Set up once per process when the app runs the schedule in several processes; every process keeps
 * its own caches, so only the process's role is noted.
 */
public class MultiProcessor {

    public static void init(Context context) {
        LogCenter.logi("CNTS.MultiProcessor", "init, main process: " + TScheduleUtils.isMainProcess(context));
    }
}

package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Run after LateBootInitJob. No work of its own is known: it marks the step in the log.
 */
public class LateBootTailInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "LateBootTailInitJob execute");
    }
}

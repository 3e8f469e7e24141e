package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Run in the second boot-finished task. No work of its own is known: it marks the step in the log.
 */
public class LateBootInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "LateBootInitJob execute");
    }
}

package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Run in the idle task after boot has finished. No work of its own is known: it marks the step in the log.
 */
public class IdleBootInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "IdleBootInitJob execute");
    }
}

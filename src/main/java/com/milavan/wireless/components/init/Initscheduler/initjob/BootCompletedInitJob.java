package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Last step of the first boot-finished task. No work of its own is known: it marks the step in the log.
 */
public class BootCompletedInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "BootCompletedInitJob execute");
    }
}

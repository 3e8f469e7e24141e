package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Run by the boot-finished task of AppStartupBootstrap. No work of its own is known: it marks the step in the log.
 */
public class BootFinishedTaskJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "BootFinishedTaskJob execute");
    }
}

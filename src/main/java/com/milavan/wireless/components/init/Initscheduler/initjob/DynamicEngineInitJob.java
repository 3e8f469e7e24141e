package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Job "dynamicEngint" (level 5). No work of its own is known: it marks the step in the log.
 */
public class DynamicEngineInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "DynamicEngineInitJob execute");
    }
}

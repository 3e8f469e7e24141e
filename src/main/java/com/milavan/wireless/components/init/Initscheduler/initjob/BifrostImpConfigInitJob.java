package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;

/**
 * Job "bifrost_imp_config_job" (level 5). No work of its own is known: it marks the step in the log.
 */
public class BifrostImpConfigInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        MilavanLog.i("INIT_SCHEDULER", "BifrostImpConfigInitJob execute");
    }
}

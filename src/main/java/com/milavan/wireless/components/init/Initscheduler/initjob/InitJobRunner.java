package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.InitScheduler;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.InitHelper;

/**
 * Runs the application's init flow (the jobs InitHelper registers under APP_INIT_ACTION_KEY). The
 * flow runs once per process: a call after it has started, or before it is registered, does
 * nothing.
 */
public class InitJobRunner {

    public static void execute() {
        MilavanLog.i("INIT_SCHEDULER", "InitJobRunner status=" + InitScheduler.getStatus(InitHelper.APP_INIT_ACTION_KEY));
        InitScheduler.execute(InitHelper.APP_INIT_ACTION_KEY);
    }
}

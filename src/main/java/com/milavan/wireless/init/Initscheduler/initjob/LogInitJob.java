/*
 * Applies the application's debug mode to MilavanLog through setDebugable, then calls
 * MilavanLog.initial with the application, so the flag is already set when initial runs.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.commonlib.log.MilavanLog;

public class LogInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        MilavanLog.setDebugable(MilavanApplication.getInstance().isDebugMode());
        MilavanLog.initial(MilavanApplication.getInstance());
    }
}

/*
 * Startup job that calls ASRApi.init with the application instance when the scheduler runs it.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.asr.ASRApi;

public class ASRInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        ASRApi.init(MilavanApplication.getInstance());
    }
}

/*
 * Startup job that initialises the CaiCrashHandler singleton with the application and the
 * application's debug-mode flag.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.CaiCrashHandler;
import com.pnf.dex2jar0;

public class CrashInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CaiCrashHandler.getInstance().init(MilavanApplication.getInstance(),
                MilavanApplication.getInstance().isDebugMode());
    }
}

package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.taobao.accs.utl.ForeBackManager;

/**
 * Starts ACCS's foreground/background tracking in the main process (AccsInitJob does it in the
 * ":channel" process).
 */
public class ForeBackInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        ForeBackManager.getManager().initialize(MilavanApplication.getInstance());
    }
}

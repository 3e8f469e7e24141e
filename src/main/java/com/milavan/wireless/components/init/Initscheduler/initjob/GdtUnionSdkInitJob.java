package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.ads.init_manager.YLHInitManager;

/**
 * Starts the GDT union ads SDK on a cold launch.
 */
public class GdtUnionSdkInitJob implements IInitJob {

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        YLHInitManager.SdkInitializer.startInit(true, false);
    }
}

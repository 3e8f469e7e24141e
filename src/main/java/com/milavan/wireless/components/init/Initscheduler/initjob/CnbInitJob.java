package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.ServiceLocator;

/**
 * Sets up the service registry that ServiceLocator hands the cnb services out of.
 */
public class CnbInitJob implements IInitJob {

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        ServiceLocator.INSTANCE.init();
    }
}

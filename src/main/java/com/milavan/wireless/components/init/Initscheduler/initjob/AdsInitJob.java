/*
 * Scheduler job that starts the ads init manager with one call, passing the fixed flags true and
 * false to MSInitManager.INSTANCE.init.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.init_manager.MSInitManager;

public class AdsInitJob implements IInitJob {
    /**
     * Holds the simple class name, "AdsInitJob".
     */
    private final String TAG = AdsInitJob.class.getSimpleName();
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MSInitManager.INSTANCE.init(true, false);
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }
}

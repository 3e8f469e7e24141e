/*
 * Runs as an init-scheduler job that starts hardware collection by building the "HardwareCollect"
 * action on the component registered as "HardwareCollectManager" and running it asynchronously.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.hardware;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;

public class HardwareCollectJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ComponentAction build = ComponentAction.Companion.obtainBuilder("HardwareCollectManager").setActionName("HardwareCollect").build();
            // A null action means no component matched that name; the job then logs an error and
            // returns without throwing, so the scheduler goes on.
            if (build != null) {
                build.doActionAsync();
            } else {
                MilavanLog.e("INIT_SCHEDULER", "HardwareCollectManager register Plugins error component not found!!");
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }
}

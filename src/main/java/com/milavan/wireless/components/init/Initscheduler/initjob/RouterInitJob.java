/*
 * Runs the "RouterManagerInit" action of the "RouterComponent" component during startup, and logs
 * an error when no action can be built.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;

public class RouterInitJob implements IInitJob {

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, execute hands this and its argument to that object's
        // ipc$dispatch and skips its own body.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ComponentAction build = ComponentAction.Companion.obtainBuilder("RouterComponent").setActionName("RouterManagerInit").build();
            // A null action means the component could not be resolved, so the job logs and returns
            // without throwing.
            if (build != null) {
                build.doAction();
            } else {
                MilavanLog.e("INIT_SCHEDULER", "RouterInitJob init error component not found!!");
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }
}

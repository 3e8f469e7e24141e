/*
 * Asks the component registry for a "WVComponent" action named "register" and runs it, logging an
 * error instead of failing when no action is built.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;

public class WVHybridRegisterJob implements IInitJob {

    private static final String TAG = "WVHybridRegisterJob";

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }
        ComponentAction build = ComponentAction.Companion.obtainBuilder("WVComponent").setActionName("register").build();
        // A null build means no such component was found; the job only logs under INIT_SCHEDULER,
        // and execute returns normally without throwing.
        if (build != null) {
            build.doAction();
        } else {
            MilavanLog.e("INIT_SCHEDULER", "WVInitJob register Plugins error component not found!!");
        }
    }
}

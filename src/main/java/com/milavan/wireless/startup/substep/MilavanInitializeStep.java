/*
 * Creates a GuoGuoServiceProxy, gives it the application context and passes it to
 * ServiceProxyFactory. It then hands the init flow built by InitHelper to InitScheduler and makes
 * the scheduler calls for the "app_init_action" key. A done message is logged only when that key's
 * status reads INITED.
 */
package com.milavan.wireless.startup.substep;

import android.util.Log;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.android.initscheduler.InitStatus;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.init.Initscheduler.InitHelper;
import com.milavan.wireless.init.Initscheduler.commonimpl.GuoGuoServiceProxy;
import com.milavan.wireless.startup.Step;
import com.pnf.dex2jar0;

public class MilavanInitializeStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        ServiceProxy proxy = new GuoGuoServiceProxy(null);
        // The context comes from MilavanApplication.getInstance(), so the application instance
        // should exist before this step runs.
        proxy.setApplicationContext(MilavanApplication.getInstance());
        ServiceProxyFactory.a(proxy);
        InitScheduler.a(InitHelper.createInitFlow());
        // The status check below uses the same action key string, so changing one without the
        // other makes the check look up a different entry.
        InitScheduler.b("app_init_action");
        // Any status other than INITED skips the done message, and the step still returns true.
        if (InitScheduler.a("app_init_action") == InitStatus.INITED) {
            Log.d("DEMO", "Init work done.");
        }
        Log.i(RoboGuiceStep.class.getSimpleName(), "MilavanInitializeStep Step Call ~~~~~~~~");
        return true;
    }
}

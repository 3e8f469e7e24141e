/*
 * Sets up UploaderGlobal for the application. It stores the context, then passes the app keys for
 * ONLINE, PRE and TEST under indices 0, 1 and 2. It builds an environment object whose index
 * follows the app's current stage. Finally it hands UploaderGlobal.a a UploaderDependencyImpl that
 * wraps that environment, a logger with TLog turned off and a statistics object. The context is
 * set before any other UploaderGlobal call.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.brinoro.export.UploaderGlobal;
import com.brinoro.portal.UploaderDependencyImpl;
import com.brinoro.portal.UploaderEnvironmentImpl2;
import com.brinoro.portal.UploaderLogImpl;
import com.brinoro.portal.UploaderStatisticsImpl;

public class AUSInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
            return;
        }
        UploaderGlobal.setContext(MilavanApplication.getInstance());
        UploaderGlobal.o(0, AppUtils.getAppkey(Stage.ONLINE));
        UploaderGlobal.o(1, AppUtils.getAppkey(Stage.PRE));
        UploaderGlobal.o(2, AppUtils.getAppkey(Stage.TEST));
        UploaderEnvironmentImpl2 uploaderEnvironmentImpl2 = new UploaderEnvironmentImpl2(MilavanApplication.getInstance());
        Stage stage = MilavanApplication.getInstance().getStage();
        // The stage maps to the same index used for the app keys above: TEST 2, PRE 1, ONLINE 0;
        // any other stage skips setEnvironment, so the object keeps its constructed environment.
        if (Stage.TEST == stage) {
            uploaderEnvironmentImpl2.setEnvironment(2);
        } else if (Stage.PRE == stage) {
            uploaderEnvironmentImpl2.setEnvironment(1);
        } else if (Stage.ONLINE == stage) {
            uploaderEnvironmentImpl2.setEnvironment(0);
        }
        UploaderLogImpl uploaderLogImpl = new UploaderLogImpl();
        uploaderLogImpl.setEnableTLog(false);
        UploaderGlobal.a(new UploaderDependencyImpl(MilavanApplication.getInstance(), uploaderEnvironmentImpl2, uploaderLogImpl, new UploaderStatisticsImpl()));
    }
}

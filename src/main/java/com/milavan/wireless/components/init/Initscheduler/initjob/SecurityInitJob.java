/*
 * Starts the device security SDK asynchronously during app initialization, choosing the app key
 * and environment index from the application's current stage. The SDK is set up only when
 * SecurityGuardManager returns an instance for the application. Any exception from that lookup or
 * from the async start is caught and logged, so the rest of the init sequence carries on.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityInitJob implements IInitJob {

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The stage is read once and drives both the app key passed to initAsync and the
            // environment index below.
            Stage stage = MilavanApplication.getInstance().getStage();
            try {
                if (SecurityGuardManager.getInstance(MilavanApplication.getInstance()) != null) {
                    DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(MilavanApplication.getInstance());
                    // Environment index: 2 for test, 1 for pre-release, 0 for online
                    int i;
                    if (Stage.TEST == stage) {
                        i = 2;
                    } else {
                        // Any stage other than TEST or PRE, including a null stage, falls through
                        // to 0.
                        i = Stage.PRE == stage ? 1 : 0;
                    }
                    // initAsync does not wait for the SDK; completion reaches only this listener,
                    // whose body only forwards to its own $ipChange when one is set.
                    instance.initAsync(AppUtils.getAppkey(stage), i, null, new IInitResultListener() {

                        public transient volatile IpChange $ipChange;

                        @Override // com.taobao.dp.client.IInitResultListener
                        public void onInitFinished(String str, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("4315051", new Object[]{this, str, new Integer(i)});
                            }
                        }
                    });
                }
            } catch (Exception e) {
                MilavanLog.e("app", "initSecurity fail", e);
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }
}

/*
 * Starts the device security SDK asynchronously. When SecurityGuardManager yields an instance, the
 * stage picks an app key and a call type, and initAsync is started with a listener that only logs
 * the result code. Any exception along the way is logged under the "milavan" tag rather than
 * thrown.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.pnf.dex2jar0;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Stage stage = MilavanApplication.getInstance().getStage();
        // Java's definite-assignment rule lets this final variable be set once in each branch; the
        // final else is what guarantees it always gets a value.
        final int callType;
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
            // A null manager skips initialisation silently, with nothing logged.
            if (securityGuardManager != null) {
                DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(MilavanApplication.getInstance());
                // TEST gives 1, PRE gives 2, and ONLINE or any other stage, including null, gives
                // 0.
                if (Stage.TEST == stage) {
                    callType = 1;
                } else if (Stage.PRE == stage) {
                    callType = 2;
                } else if (Stage.ONLINE == stage) {
                    callType = 0;
                } else {
                    callType = 0;
                }
                // 初始化设备指纹
                instance.initAsync(AppUtils.getAppkey(stage), callType, null, new IInitResultListener() {
                    @Override
                    public void onInitFinished(String umid, int code) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        Log.d("milavan", "umid onInitFinished result code : " + code);
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("milavan", "initSecurity fail", ex);
        }
    }
}

/*
 * Starts asynchronous initialization of the device security SDK, passing the stage's app key and
 * an environment mode derived from the stage. The SDK is touched only when the security guard
 * manager instance is non-null. The result arrives later in a listener that just logs the error
 * code. Any exception thrown during setup is logged instead of being propagated.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class UmidInitJob implements InitJob {

    @Override
    public void run(String jobName) {
        Stage stage = MilavanApplication.getInstance().getStage();
        try {
            SecurityGuardManager guardManager = SecurityGuardManager
                    .getInstance(MilavanApplication.getInstance());
            if (guardManager != null) {
                DeviceSecuritySDK securitySDKInstance = DeviceSecuritySDK
                        .getInstance(MilavanApplication.getInstance());
                // 0: 线上, 1: 预发, 2: 日常
                int umidEnvMode = 0;
                if (Stage.TEST == stage) {
                    umidEnvMode = 2;
                } else if (Stage.PRE == stage) {
                    umidEnvMode = 1;
                } else if (Stage.ONLINE == stage) {
                    umidEnvMode = 0;
                }
                securitySDKInstance.initAsync(AppUtils.getAppkey(stage),
                        umidEnvMode, null, new IInitResultListener() {

                            @Override
                            public void onInitFinished(String umidToken, int errorCode) {
                                AppLog.d("milavan", "umid onInitFinished result code : "
                                        + errorCode);
                            }
                        });
            }
        } catch (Exception e) {
            AppLog.e("milavan", "initSecurity fail", e);
        }
    }
}

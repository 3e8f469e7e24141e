/*
 * Starts asynchronous initialization of the device-security SDK with an app key and a mode derived
 * from the application's stage. This happens only when a security guard manager instance is
 * available. The result code is only logged, and any exception during setup is logged rather than
 * propagated.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityInitTask implements InitTask {

    @Override
    public void run(String processName) {
        Stage stage = MilavanApplication.getInstance().getStage();
        try {
            if (SecurityGuardManager.getInstance(MilavanApplication.getInstance()) != null) {
                // Stage mapping: TEST gives 2, PRE gives 1, ONLINE gives 0, and any other stage
                // keeps this default of 0.
                int mode = 0;
                DeviceSecuritySDK securitySDK = DeviceSecuritySDK.getInstance(MilavanApplication.getInstance());
                if (Stage.TEST == stage) {
                    mode = 2;
                } else if (Stage.PRE == stage) {
                    mode = 1;
                } else if (Stage.ONLINE == stage) {
                    mode = 0;
                }
                // Returns before initialization ends, and the listener is called later with the
                // result code.
                securitySDK.initAsync(AppUtils.getAppkey(stage), mode, null, new IInitResultListener() {
                    @Override
                    public void onInitFinished(String s, int i) {
                        AppLogger.debug("milavan", "umid onInitFinished result code : " + String.valueOf(i));
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error("milavan", "initSecurity fail", e);
        }
    }

}

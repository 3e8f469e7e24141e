/*
 * Hands the application instance and an analytics configuration to the AnalyticsFacade singleton.
 * The configuration reports the version name, the channel and an app-key request auth taken from
 * the application. It also turns logging off and disables the crash handler.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

public class UtAnalyticsInitTask implements InitTask {
    @Override
    public void run(String processName) {
        // UT Tracker
        AnalyticsFacade.getInstance().setAppApplicationInstance(MilavanApplication.getInstance(),new UTSdkConfig() {
            @Override
            public String getUTAppVersion() {
                return AppUtils.getAppVerName(MilavanApplication.getInstance());
            }

            @Override
            public String getUTChannel() {
                // The channel reported is the TTID.
                return AppUtils.getTTID(MilavanApplication.getInstance());
            }

            @Override
            public UTRequestAuth getUTRequestAuthInstance() {
                // The app key comes from the stage that is current when this method is called, not
                // from the stage when the task ran.
                return new AppKeyRequestAuth(AppUtils.getAppkey(MilavanApplication.getInstance().getStage()));
            }

            @Override
            public boolean isUTLogEnable() {
                return false;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public UTCrashListener getUTCrashCraughtListener() {
                // No crash listener is supplied.
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
    }
}

/*
 * Start-up job that hands the application singleton and an inline UTSdkConfig to AnalyticsFacade.
 * The config supplies the version name, a TTID-based channel and an AppKeyRequestAuth keyed by the
 * app's stage. It also turns off UT logging and the UT crash handler.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

public class UtAnalyticsInitializer implements InitJob {
    @Override
    public void run(String stage) {
        AnalyticsFacade.getInstance().setAppApplicationInstance(MilavanApplication.getInstance(), new UTSdkConfig() {
            @Override
            public String getUTAppVersion() {
                return AppUtils.getAppVerName(MilavanApplication.getInstance());
            }

            @Override
            public String getUTChannel() {
                return AppUtils.getTTID(MilavanApplication.getInstance());
            }

            @Override
            public UTRequestAuth getUTRequestAuthInstance() {
                // The stage comes from the application's getStage, not from run's stage argument.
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
                return null;
            }

            // Returning true disables UT's own crash handler, which matches the null crash
            // listener above.
            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
    }
}

package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

/**
 * Init job that starts UT analytics. It supplies the version name, the TTID as channel, and the
 * app key for the current stage.
 */
public class UtAnalyticsInitializer implements InitJob {
    @Override
    public void run(String stage) {
        UtAnalytics.getInstance().initialize(MilavanApplication.getInstance(), new UtAppInfoProvider() {
            @Override
            public String getUTAppVersion() {
                return AppUtils.getAppVerName(MilavanApplication.getInstance());
            }

            @Override
            public String getUTChannel() {
                return AppUtils.getTTID(MilavanApplication.getInstance());
            }

            @Override
            public UtRequestAuth getUTRequestAuthInstance() {
                // A new auth object is built on each call, using the app key for whichever stage
                // is current at that moment.
                return new UtRequestAuthImpl(AppUtils.getAppkey(MilavanApplication.getInstance().getStage()));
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
            public UtCrashListener getUTCrashCraughtListener() {
                // UT's own logging and crash handler are both turned off here, so no crash
                // listener is supplied.
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
    }
}

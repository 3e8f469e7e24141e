/*
 * Turns on the crash reporter with ANR capture, all-thread dumps and deduplication. It identifies
 * the app by its stage's app id and key, its version name, the TTID channel and the current nick.
 * A crash listener keeps a startup crash counter in SharedPreUtils by comparing the crash time
 * with a stored START_TIME.
 */
package unnamed;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Map;

public class CrashReporterInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        ReporterConfigure configure = new ReporterConfigure();
        configure.setEnableDebug(false);
        configure.setEnableDumpSysLog(false);
        configure.setEnableDumpRadioLog(true);
        configure.setEnableDumpEventsLog(true);
        configure.setEnableCatchANRException(true);
        configure.setEnableANRMainThreadOnly(true);
        configure.setEnableDumpAllThread(true);
        configure.enableDeduplication = true;
        configure.enableUIProcessSafeGuard = true;
        // Falls back to a fixed user name when RuntimeUtils holds no nick.
        String userName = RuntimeUtils.getInstance().getNickName() != null ? RuntimeUtils.getInstance()
                .getNickName() : "defaultUserName";
        String appId = AppUtils.getAppId(MilavanApplication.getInstance()
                .getStage());
        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance()
                .getStage());
        final String appVersion = AppUtils.getAppVerName(MilavanApplication.getInstance());
        // Uses TtidProvider's default when no TTID is available.
        final String channelName = TtidProvider.getTtidOrDefault(MilavanApplication.getInstance());
        MotuCrashReporter.getInstance().enable(MilavanApplication.getInstance(), appId, appKey, appVersion,
                channelName, userName, configure);
        MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {

            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable exception) {
                // The value is subtracted from currentTimeMillis, so START_TIME must hold epoch
                // milliseconds.
                long ret = SharedPreUtils.getInstance().getLongStorage(
                        "START_TIME");

                // count crashes that happen within 3 seconds of start, reset otherwise
                if (System.currentTimeMillis() - ret < 3000) {
                    // Example: a crash 1000 ms after START_TIME with a stored count of 2 saves 3,
                    // while a crash 5000 ms after it saves 0.
                    int count = SharedPreUtils.getInstance().getIntStorage("CRASH_COUNT");
                    SharedPreUtils.getInstance().saveStorage("CRASH_COUNT",
                            ++count);
                } else {
                    SharedPreUtils.getInstance().saveStorage("CRASH_COUNT",
                            0);
                }
                return null;
            }
        });
    }
}

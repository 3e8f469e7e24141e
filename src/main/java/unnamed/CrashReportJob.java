/*
 * Configures and enables the Motu crash reporter for the application, then installs a listener
 * that counts crashes happening soon after start. The reporter is keyed by the stage-dependent app
 * id and app key, the version name, the ttid as channel and the user nick. On each caught crash
 * the listener compares the current time with the START_TIME value in shared storage. It either
 * increments or resets the stored CRASH_COUNT, so the counter reflects consecutive early crashes.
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

/**
 * 异常统计收集
 *
 */
public class CrashReportJob implements InitJob {

    @Override
    public void run(String jobName) {
        ReporterConfigure configure = new ReporterConfigure();
        configure.setEnableDebug(false);
        configure.setEnableDumpSysLog(false);
        configure.setEnableDumpRadioLog(true);
        configure.setEnableDumpEventsLog(true);
        configure.setEnableCatchANRException(true);
        configure.setEnableANRMainThreadOnly(true);
        configure.setEnableDumpAllThread(true);
        //指标去重
        configure.enableDeduplication = true;

        configure.enableUIProcessSafeGuard = true;
        // Falls back to defaultUserName when getNickName returns null.
        String userNick = RuntimeUtils.getInstance().getNickName() != null ? RuntimeUtils.getInstance().getNickName() : "defaultUserName";
        String appkey = AppUtils.getAppId(MilavanApplication.getInstance().getStage());
        String appSecret = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        String versionName = AppUtils.getAppVerName(MilavanApplication.getInstance());
        String channel = TtidUtil.getTtid(MilavanApplication.getInstance());
        MotuCrashReporter.getInstance()
                .enable(MilavanApplication.getInstance(), appkey,
                        appSecret, versionName, channel, userNick, configure);
        MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {
            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                long startTime = SharedPreUtils.getInstance().getLongStorage("START_TIME");
                // A crash less than 3000 ms after the stored start time increments CRASH_COUNT,
                // and any later crash resets it to 0. For example, with start at t, a crash at
                // t+2500 turns a count of 1 into 2, while a crash at t+4000 sets it back to 0.
                if (System.currentTimeMillis() - startTime < 3 * 1000) {
                    int crashCount = SharedPreUtils.getInstance().getIntStorage("CRASH_COUNT");
                    SharedPreUtils.getInstance().saveStorage("CRASH_COUNT",
                            crashCount + 1);
                } else {
                    SharedPreUtils.getInstance().saveStorage("CRASH_COUNT", 0);
                }
                return null;
            }
        });
    }
}

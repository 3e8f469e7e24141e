/*
 * Sets up crash reporting during startup and installs a listener that records crashes happening
 * soon after launch. execute runs initAliHaPlugins, points the send service and reporter
 * configuration at one upload host, sets the listener, then registers lifecycle callbacks on the
 * application. The listener reads a stored start time and device score and writes a crash count
 * and a flag through SharedPreUtils.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.tbrest.SendService;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Map;

public class CrashReporterInitJob implements IInitJob {
    @Override
    public void execute(String group) {
        initAliHaPlugins();

        // The same host goes to SendService and to the reporter's server-host option, so both use
        // one endpoint.
        SendService.getInstance().host = "h-adashx.ut.example";
        Configuration.getInstance().add(new Options.Option("Configuration.adashxServerHost",
                "h-adashx.ut.example"));
        MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {
            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable ex) {

                long startTime = SharedPreUtils.getInstance()
                        .getLongStorage(SharedPreUtils.APP_START_TIME);
                // Window length in ms comes from the cached remote config, default 4500; a value
                // that is not a whole number makes parseLong throw inside the listener.
                long safeModeTime = Long.parseLong(OrangeConfigCacheHelper.getInstance().getConfig("home",
                        "safemode_start_time", "4500"));
                int score = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
                // Low-scoring devices get a longer window: score 25 with 4500 gives 6500, so a
                // crash 5000 ms after start is counted, while score 60 keeps 4500 and the same
                // crash is not.
                if (score <= 30 && safeModeTime < 6000)
                    safeModeTime = 6500;
                // Only crashes inside the window after the stored start time are counted and
                // scanned.
                if ((System.currentTimeMillis() - startTime) < safeModeTime) {
                    int tmp = SharedPreUtils.getInstance()
                            .getIntStorage("crash_count");
                    SharedPreUtils.getInstance().saveStorage("crash_count", tmp + 1);
                    int count = 0;
                    Throwable target = ex;
                    // Walks the cause chain, at most six throwables since count runs 0 through 5,
                    // stopping at a null cause.
                    while (target != null && target.getStackTrace() != null && count <= 5) {
                        count++;
                        // The first frame whose class name contains either package sets
                        // crash_by_mmsdk; break leaves only this frame loop, so the scan goes on
                        // to the cause.
                        for (int i = 0; i < target.getStackTrace().length; i++) {
                            if (target.getStackTrace()[i] != null) {
                                String clazzName = target.getStackTrace()[i].getClassName();
                                if (!TextUtils.isEmpty(clazzName)
                                        && clazzName.contains("com.alimm.xadsdk")) {
                                    Log.e("splash_ads", "get mmsdk crash:" + clazzName);
                                    SharedPreUtils.getInstance().saveStorage("crash_by_mmsdk", true);
                                    break;
                                } else if (!TextUtils.isEmpty(clazzName)
                                        && clazzName.contains("com.milavan.wireless.homepage.rpc")) {
                                    Log.e("splash_ads", "get rtb crash:" + clazzName);
                                    SharedPreUtils.getInstance().saveStorage("crash_by_mmsdk", true);
                                    break;
                                }
                            }
                        }
                        target = target.getCause();
                    }
                }
                return null;
            }
        });
        MotuCrashReporter.getInstance().registerLifeCallbacks(MilavanApplication.getInstance());
    }

    /**
     * Starts the crashreporter plugin with a freshly built config, calls removePugin for six
     * plugins including crashreporter, then calls start with another freshly built config.
     */
    private void initAliHaPlugins() {
        AliHaAdapter.getInstance().startWithPlugin(MilavanApplication.buildAliHaConfig(), Plugin.crashreporter);
        AliHaAdapter.getInstance().removePugin(Plugin.telescope);
        AliHaAdapter.getInstance().removePugin(Plugin.crashreporter);
        AliHaAdapter.getInstance().removePugin(Plugin.tlog);
        AliHaAdapter.getInstance().removePugin(Plugin.watch);
        AliHaAdapter.getInstance().removePugin(Plugin.ut);
        AliHaAdapter.getInstance().removePugin(Plugin.onlineMonitor);

        AliHaAdapter.getInstance().start(MilavanApplication.buildAliHaConfig());
    }
}

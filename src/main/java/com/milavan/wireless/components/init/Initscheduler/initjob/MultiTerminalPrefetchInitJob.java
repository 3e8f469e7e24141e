/*
 * Starts the prefetch scheduler at app startup and routes its monitoring alarms to AppMonitor.
 * execute builds a config map from device and app identifiers and passes it to
 * TScheduleLauncher.launch together with a trigger callback. It then installs a monitor listener.
 * The trigger's beforeNav builds a "register" action for "PrefetchComponent" and runs it, or logs
 * an error if no action is built. The listener forwards each alarm success or failure to
 * AppMonitor.Alarm with the same arguments. Each method first checks the static $ipChange hook:
 * when the hook is set, the method hands the call to it and returns without running its own body.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cnprefetch.launcher.TScheduleLauncher;
import com.milavan.wireless.cnprefetch.monitor.MonitorListenerAdapter;
import com.milavan.wireless.cnprefetch.monitor.TScheduleMonitor;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.prefetch.CnExprDataProvider;
import com.milavan.wireless.components.prefetch.PrefetchLoggerProxy;
import com.milavan.wireless.utils.AppUtils;
import com.ut.device.UTDevice;

import java.util.HashMap;

/**
 * 多端预加载
 */
public class MultiTerminalPrefetchInitJob implements IInitJob {
    /**
     * Static hook checked at the top of every method here: when it is non-null, the method passes
     * its arguments to it with a fixed string id and skips the rest of its body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        // Built fresh on each execute and handed to the launcher; "utdid" and "deviceid" both get
        // the same UTDevice id.
        final HashMap<String, Object> config = new HashMap<>();
        config.put("ttid", AppUtils.getTTID(MilavanApplication.getInstance()));
        config.put("utdid", UTDevice.getUtdid(MilavanApplication.getInstance()));
        config.put("deviceid", UTDevice.getUtdid(MilavanApplication.getInstance()));
        config.put("mainProcessKey", "com.milavan.wireless");
        config.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
        config.put("orangeNameSpace", "cn_prefetch");
        // This null does not survive: a HashMap keeps only the last value put for a key, so the
        // later put of CnExprDataProvider under the same key is what the launcher receives.
        config.put("parserDataProvider", null);
        config.put("supportMultiProcess", true);
        config.put("parserDataProvider", new CnExprDataProvider());
        config.put("loggerProxy", new PrefetchLoggerProxy());
        // Passes the application, the config map and a trigger. The trigger's beforeNav is the
        // only place in this file that registers the prefetch component.
        TScheduleLauncher.launch(MilavanApplication.getInstance(), config, new TScheduleLauncher.BeforeNavTrigger() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeNav() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("62c69fab", new Object[]{this});
                    return;
                }
                ComponentAction action = ComponentAction.Companion.obtainBuilder("PrefetchComponent")
                        .setActionName("register")
                        .build();
                // A null action means the builder found no component under "PrefetchComponent";
                // then nothing is registered and only the error line is written.
                if (action != null) {
                    action.doAction();

                } else {
                    MilavanLog.e("CNTS.CNPrefetchInitJob", "CNPrefetchInitJob register Plugins error component not found!!");
                }
            }
        });
        // Called only after launch has returned, so the AppMonitor forwarding listener is set on
        // the TScheduleMonitor singleton second.
        registerMonitorListener();
    }

    private void registerMonitorListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c2d65959", new Object[]{this});
            return;
        }
        // Only the three alarm callbacks are overridden; every other adapter callback keeps
        // whatever MonitorListenerAdapter does.
        TScheduleMonitor.getInstance().setListener(new MonitorListenerAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void alarm_commitFail(String module, String monitorPoint, String errorCode, String errorMsg, String arg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("db371a1c", new Object[]{this, module, monitorPoint, errorCode, errorMsg, arg});
                    return;
                }
                // Forwards the failure unchanged. module and monitorPoint pick the alarm, and
                // errorCode, errorMsg and arg are passed through as given.
                AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, arg);
            }

            @Override
            public void alarm_commitSuccess(String module, String monitorPoint, String arg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("4250c703", new Object[]{this, module, monitorPoint, arg});
                    return;
                }
                AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
            }

            // Overload for successes that carry no extra arg; it maps to the matching two-argument
            // AppMonitor call.
            @Override
            public void alarm_commitSuccess(String module, String monitorPoint) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("883ba979", new Object[]{this, module, monitorPoint});
                    return;
                }
                AppMonitor.Alarm.commitSuccess(module, monitorPoint);
            }
        });
    }
}

/*
 * Starts the post-launch init jobs and sends the launch performance report. init picks two delays
 * from the stored device score, posts a fallback boot message and registers a launch listener.
 * Whichever comes first starts AccurateBootFinishedJobList once, under bootLock, then schedules
 * AppStartupBootstrap after the gap between the delays, once, under lazyLock. doReportLaunch fills
 * BootTimeStats once, drops incomplete or over-long launches, logs, and sends SDK and start-up
 * stages. uploadLaunchDetails then flattens the result and the per-flow job costs into one map for
 * PerformanceReporter.
 */
package com.milavan.wireless;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.SdkInitMonitor;
import com.milavan.wireless.monitor.StartUpMonitor;
import com.milavan.wireless.utils.ReflectUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.application.common.Apm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.InitFlowCost;
import unnamed.InitJobCost;

public class LaunchPerformanceMonitor {
    public static transient volatile IpChange $ipChange = null;
    private static final int defaultFirstTimeoutMs = 4000;
    private static final int defaultSecondTimeoutMs = 6000;
    public static final String performanceCategory = "PERFORMANCE";
    public static final String launchEventName = "launch";
    public static final String pageLoadEventName = "apm_pageLoad";
    public static final String endPageKey = "end_page";
    public static final String versionKey = "version";
    public static final String launchTimeKey = "launchTime";
    public static final String welcomeCostTimeKey = "welcomeCostTime";
    public static final String homeFragmentCostTimeKey = "homeFragmentCostTime";
    public static final String adActivityCostTimeKey = "adActivityCostTime";
    public static final String initFlowTimeKey = "initFlowTime";
    public static final String endPageStartTimeKey = "endPageStartTime";
    public static final String endPageCostTimeKey = "endPageCostTime";
    public static final String havePackageKey = "havePackage";
    public static final String stayPageWhenCompleteKey = "stayPageWhenComplate";
    public static final String welcomeActivityStartTimeKey = "welcomeActivityStartTime";
    public static final String mainFlowKey = "Main Flow";
    /**
     * These are handler message codes: 1 starts AppStartupBootstrap and 2 starts the boot-finished
     * job list.
     */
    private static final int MSG_LAZY_INIT = 1;
    private static final int MSG_BOOT_JOBS = 2;
    /**
     * Zero-length arrays used only as monitors. bootLock is shared by the handler and the launch
     * listener; lazyLock guards lazyScheduled.
     */
    private static final byte[] lazyLock = new byte[0];
    private static final byte[] bootLock = new byte[0];
    /**
     * This is set on the first doReportLaunch call, before the checks that may drop the report, so
     * later calls return at once.
     */
    public static boolean reported = false;
    public static boolean launchFinished = false;
    public static boolean pageLoadFinished = false;
    /**
     * A static mark, readable without an instance, set on whichever path starts the boot jobs.
     */
    public static boolean bootJobsStarted = false;
    // Read by AppStartupBootstrap; nothing in the app sets them yet.
    public static boolean splashAdShown = false;
    public static boolean homeLoaded = false;
    private Application mApplication;
    /**
     * These are per-instance flags, read and set inside their locks, so each scheduling step runs
     * once per monitor.
     */
    private volatile boolean bootScheduled = false;
    private volatile boolean lazyScheduled = false;
    /**
     * This is the gap in milliseconds between starting the boot jobs and sending the lazy message.
     * init replaces it with the second delay minus the first.
     */
    private int delayMs = 1000;
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new Handler() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (message.what == 1) {
                    synchronized (LaunchPerformanceMonitor.getLazyLock()) {
                        if (!LaunchPerformanceMonitor.isLazyScheduled(LaunchPerformanceMonitor.this)) {
                            LaunchPerformanceMonitor.setLazyScheduled(LaunchPerformanceMonitor.this, true);
                            AppStartupBootstrap.init(LaunchPerformanceMonitor.getApplication(LaunchPerformanceMonitor.this));
                        }
                    }
                } else if (message.what == 2) {
                    // This matches the listener's guarded block: whichever path runs first sets
                    // bootScheduled, and the other finds it true and does nothing.
                    synchronized (LaunchPerformanceMonitor.bootLock) {
                        if (!LaunchPerformanceMonitor.isBootScheduled(LaunchPerformanceMonitor.this)) {
                            LaunchPerformanceMonitor.setBootScheduled(LaunchPerformanceMonitor.this, true);
                            LaunchPerformanceMonitor.bootJobsStarted = true;
                            AccurateBootFinishedJobList.init(LaunchPerformanceMonitor.getApplication(LaunchPerformanceMonitor.this));
                            // In this class the lazy message is sent only after the boot jobs
                            // start. With the default score of 60, it arrives 1500 ms later.
                            LaunchPerformanceMonitor.getHandler(LaunchPerformanceMonitor.this).sendEmptyMessageDelayed(1, LaunchPerformanceMonitor.getDelay(LaunchPerformanceMonitor.this));
                        }
                    }
                }
            } else {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
            }
        }
    };

    public static byte[] getLazyLock() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? lazyLock : (byte[]) ipChange.ipc$dispatch("88e1cbbd", new Object[0]);
    }

    public static boolean isLazyScheduled(LaunchPerformanceMonitor launchPerformanceMonitor) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? launchPerformanceMonitor.lazyScheduled : ((Boolean) ipChange.ipc$dispatch("549bbbfe", new Object[]{launchPerformanceMonitor})).booleanValue();
    }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setLazyScheduled(LaunchPerformanceMonitor launchPerformanceMonitor, boolean bool) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            launchPerformanceMonitor.lazyScheduled = bool;
            return bool;
        }
        return ((Boolean) ipChange.ipc$dispatch("3edc761e", new Object[]{launchPerformanceMonitor, new Boolean(bool)})).booleanValue();
    }

    public static Application getApplication(LaunchPerformanceMonitor launchPerformanceMonitor) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? launchPerformanceMonitor.mApplication : (Application) ipChange.ipc$dispatch("43dae34a", new Object[]{launchPerformanceMonitor});
    }

    /**
     * Stores the flag and returns the same value, like setLazyScheduled.
     */
    public static boolean setBootScheduled(LaunchPerformanceMonitor launchPerformanceMonitor, boolean bool) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            launchPerformanceMonitor.bootScheduled = bool;
            return bool;
        }
        return ((Boolean) ipChange.ipc$dispatch("3f8921bd", new Object[]{launchPerformanceMonitor, new Boolean(bool)})).booleanValue();
    }

    public static boolean isBootScheduled(LaunchPerformanceMonitor launchPerformanceMonitor) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? launchPerformanceMonitor.bootScheduled : ((Boolean) ipChange.ipc$dispatch("a73b8500", new Object[]{launchPerformanceMonitor})).booleanValue();
    }

    /**
     * Returns the instance's delayMs, which init has set by the time either message is handled.
     */
    public static int getDelay(LaunchPerformanceMonitor launchPerformanceMonitor) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? launchPerformanceMonitor.delayMs : ((Number) ipChange.ipc$dispatch("d08b6970", new Object[]{launchPerformanceMonitor})).intValue();
    }

    public static Handler getHandler(LaunchPerformanceMonitor launchPerformanceMonitor) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? launchPerformanceMonitor.mHandler : (Handler) ipChange.ipc$dispatch("4f25f408", new Object[]{launchPerformanceMonitor});
    }

    public void init(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mApplication = application;
            int i = 4000;
            int i2 = 6000;
            // Lower device scores wait longer before the boot-finished jobs start
            int intStorage = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            // Three bands apply. Under 75 gives 7000 and 8500 ms, 75 to 89 gives 5000 and 7000 ms,
            // and 90 or more keeps 4000 and 6000 ms. For example, a score of 80 takes the else
            // branch.
            if (intStorage < 75 || intStorage >= 90) {
                if (intStorage < 75) {
                    i = 7000;
                    i2 = 8500;
                }
            } else {
                i = 5000;
                i2 = 7000;
            }
            // The result is 1500 ms for the lowest band and 2000 ms for the other two.
            this.delayMs = i2 - i;
            // This is the fallback: if no matching launch callback comes first, message 2 starts
            // the boot jobs after the first delay.
            this.mHandler.sendEmptyMessageDelayed(2, i);
            CNPageMonitorMrg.getInstance().init();
            com.taobao.application.common.b.a(new Apm.OnAppLaunchListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.application.common.Apm.OnAppLaunchListener
                public void onLaunchChanged(int i3, int i4) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        Log.i("INIT_SCHEDULER", "------------type--------" + i3 + " status  " + i4);
                        // Only type 0 with status 4 triggers the early start. Any other pair is
                        // logged and ignored.
                        if (i3 == 0 && i4 == 4) {
                            synchronized (LaunchPerformanceMonitor.bootLock) {
                                if (!LaunchPerformanceMonitor.isBootScheduled(LaunchPerformanceMonitor.this)) {
                                    LaunchPerformanceMonitor.setBootScheduled(LaunchPerformanceMonitor.this, true);
                                    LaunchPerformanceMonitor.bootJobsStarted = true;
                                    // Removing the pending message 2 stops the fallback from
                                    // firing; its bootScheduled check would also make it a no-op.
                                    LaunchPerformanceMonitor.getHandler(LaunchPerformanceMonitor.this).removeMessages(2);
                                    AccurateBootFinishedJobList.init(application);
                                    LaunchPerformanceMonitor.getHandler(LaunchPerformanceMonitor.this).sendEmptyMessageDelayed(1, LaunchPerformanceMonitor.getDelay(LaunchPerformanceMonitor.this));
                                }
                            }
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("60cba989", new Object[]{this, new Integer(i3), new Integer(i4)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("7bd7780e", new Object[]{this, application});
    }

    /**
     * Any Exception from reporting is printed rather than thrown to the caller.
     */
    public static void report(final HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                doReportLaunch(hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("397cdfe0", new Object[]{hashMap});
        }
    }

    private static void doReportLaunch(HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (reported) {
                return;
            }
            reported = true;
            // The result is filled even when the checks below then drop the report.
            BootTimeStats.fillBootResult();
            // The report is dropped when skipping was requested, when either application timestamp
            // is not positive, or when the total is over 20000 ms; a 25000 ms launch, for example,
            // sends nothing.
            if (BootTimeStats.reportSkipped || BootTimeStats.appEndTime <= 0 || BootTimeStats.appStartTime <= 0 || BootTimeStats.bootResultInfo.launchTotalTime > 20000) {
                return;
            }
            MilavanLog.i("INIT_SCHEDULER", "MILAVAN APM LAUNCH_COMPLETED deviceScore：" + SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60) + "\n" + BootTimeStats.bootResultInfo.toString());
            MilavanLog.i("INIT_SCHEDULER", "INIT_FLOW DETAIL:\n" + BootTimeStats.initFlowLog.toString() + "和InitFlow并行执行的job:\n---Job apm:" + com.alibaba.android.initscheduler.b.mH().get("apm") + "\n---Job imageLoader:" + com.alibaba.android.initscheduler.b.mH().get("imageloader") + "\n---Job viewInflate:" + com.alibaba.android.initscheduler.b.mH().get("viewPreInflate") + "\n---Job ttsdk:" + com.alibaba.android.initscheduler.b.mH().get("ttsdk"));
            // Each monitor is initialized right before its report. Only StartUpMonitor receives
            // the caller's map.
            SdkInitMonitor.init();
            SdkInitMonitor.reportInitValues();
            StartUpMonitor.init();
            StartUpMonitor.reportStartUpStages(hashMap);
            uploadLaunchDetails();
        } else {
            ipChange.ipc$dispatch("357e6ebf", new Object[]{hashMap});
        }
    }

    private static void uploadLaunchDetails() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A LinkedHashMap keeps insertion order, so the BootResultInfo fields come first and
            // the extra keys follow.
            HashMap hashMap = new LinkedHashMap();
            try {
                // If reflection fails, the fields are left out, but the keys added below are still
                // sent.
                hashMap.putAll(ReflectUtils.getObjectToMap(BootTimeStats.bootResultInfo));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            hashMap.put("isAdPage", TextUtils.equals("ad_page", BootTimeStats.bootResultInfo.endPage) ? 1 : 0);
            hashMap.put("applicationInitFlowTime", BootTimeStats.bootResultInfo.initFlowTime);
            // Per flow: the cost of each job plus the flow's total cost
            for (Map.Entry entry : com.alibaba.android.initscheduler.b.mI().entrySet()) {
                // Entries with a null key or value, null job lists and null jobs are skipped. For
                // example, flow "X" with job "y" costing 30 adds "X_y" = 30 and "X" = its total.
                if (entry.getKey() != null && entry.getValue() != null) {
                    if (((InitFlowCost) entry.getValue()).jobCosts != null) {
                        for (InitJobCost jobCost : ((InitFlowCost) entry.getValue()).jobCosts) {
                            if (jobCost == null) {
                                continue;
                            }
                            hashMap.put((String) entry.getKey() + "_" + jobCost.name, jobCost.costTime);
                        }
                    }
                    hashMap.put(entry.getKey(), ((InitFlowCost) entry.getValue()).totalCostTime);
                }
            }
            hashMap.put("levelParallel_apm", com.alibaba.android.initscheduler.b.mH().get("apm"));
            hashMap.put("levelParallel_imageLoader", com.alibaba.android.initscheduler.b.mH().get("imageloader"));
            hashMap.put("levelParallel_viewPreInflate", com.alibaba.android.initscheduler.b.mH().get("viewPreInflate"));
            hashMap.put("levelParallel_ttsdk", com.alibaba.android.initscheduler.b.mH().get("ttsdk"));
            // The sum counts a missing cost as 0 through getParallelCost. For example, 100,
            // missing, 40 and 10 give 150.
            hashMap.put("levelParallel", getParallelCost("apm") + getParallelCost("imageloader") + getParallelCost("viewPreInflate") + getParallelCost("ttsdk"));
            PerformanceReporter.getInstance().report("PERFORMANCE", "launch", hashMap);
        } else {
            ipChange.ipc$dispatch("803b419f", new Object[0]);
        }
    }

    /**
     * Returns 0 when the name has no entry in mH(); otherwise it returns that entry as a long.
     */
    private static long getParallelCost(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return com.alibaba.android.initscheduler.b.mH().get(str) == null ? 0L : com.alibaba.android.initscheduler.b.mH().get(str).longValue();
        }
        return ((Number) ipChange.ipc$dispatch("bf4372c1", new Object[]{str})).longValue();
    }

    /**
     * This method does nothing unless $ipChange is set, in which case the call is forwarded.
     */
    public static void hookIdle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("835e7d58", new Object[0]);
        }
    }
}

/*
 * Posts three idle-time init tasks to TaskManager, only on the first call to init. The first task
 * prepares the WV jobs. The second runs the Accs, Agoo and log jobs, each in its own try, then the
 * idle-boot and AB-test jobs, a tracking event when SP migration did not happen, and two hook
 * checks. The third loads SoLoaderInitJob. The order of the three tasks relative to each other
 * depends on TaskManager. Every method and runnable forwards to its $ipChange with ipc$dispatch
 * when that field is set.
 */
package com.milavan.wireless;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.ABTestInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MilavanLogInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AccsInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AgooInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.IdleBootInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SoLoaderInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WvPreInitJob;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.utils.hook.HookConfig;
import com.milavan.wireless.utils.hook.StartActivityHookUtils;

import java.util.HashMap;

import unnamed.ErrorReporter;
import unnamed.TrackUtils;

public class ApmBootFinishJobList {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "APMBootFinishJobList";
    /**
     * This flag is public and static, so other code can read or preset it. A true value makes init
     * log and return without posting anything.
     */
    public static boolean jobsStarted;

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (jobsStarted) {
                MilavanLog.i("INIT_SCHEDULER_APMBootFinishJobList", "已执行过APMBootFinishJobList内的任务，不再执行");
                return;
            }
            // The flag is set before any task is posted, so a call to init made from inside one of
            // these tasks already returns early.
            jobsStarted = true;
            MilavanLog.i("INIT_SCHEDULER_APMBootFinishJobList", "执行 APMBootFinishJobList");
            // postTask is given no priority, unlike the BG_TOP tasks in
            // AccurateBootFinishedJobList.
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Both WV jobs share one try block. If WvPreInitJob throws,
                        // WVHybridRegisterJob is skipped, only the message is logged as a warning,
                        // and the exception is not rethrown.
                        try {
                            MilavanLog.i("INIT_SCHEDULER", "lazyInit 闲时初始化wv");
                            new WvPreInitJob().execute("");
                            new WVHybridRegisterJob().execute("");
                            return;
                        } catch (Exception e) {
                            MilavanLog.w(ApmBootFinishJobList.TAG, "wv初始化异常" + e.getMessage());
                            return;
                        }
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Each of the next three jobs has its own try block, so one failure does
                        // not stop the others. Accs and agoo failures also go to ErrorReporter; a
                        // MilavanLogInitJob failure is only logged.
                        try {
                            new AccsInitJob().execute("");
                        } catch (Exception e) {
                            MilavanLog.w(ApmBootFinishJobList.TAG, "accs初始化异常" + e.getMessage());
                            ErrorReporter.reportError(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", e);
                        }
                        try {
                            new AgooInitJob().execute("");
                        } catch (Exception e2) {
                            MilavanLog.w(ApmBootFinishJobList.TAG, "agoo初始化异常" + e2.getMessage());
                            ErrorReporter.reportError(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", e2);
                        }
                        try {
                            new MilavanLogInitJob().execute("");
                        } catch (Exception e3) {
                            MilavanLog.w(ApmBootFinishJobList.TAG, "cainiaolog初始化异常" + e3.getMessage());
                        }
                        // These calls and everything after them sit outside any try block. An
                        // exception from IdleBootInitJob therefore skips ABTestInitJob, the
                        // migration event and both hook calls.
                        new IdleBootInitJob().execute("");
                        new ABTestInitJob().execute("");
                        // The tracking event is sent only when SimpleLaunchSP reports that
                        // migration did not happen. It carries SimpleLaunchSP.migrateErrorMsg
                        // under the key errorInfo.
                        if (!SimpleLaunchSP.haveMigrateSp()) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("errorInfo", SimpleLaunchSP.migrateErrorMsg);
                            TrackUtils.ctrlClickWithEventId("Page_Application", "sp_migrate_error", hashMap);
                        }
                        // These two calls run last in this task, after every job above that did
                        // not throw.
                        StartActivityHookUtils.uploadErrorLog();
                        HookConfig.checkHookConfig();
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The SO loader job runs alone in its own posted task, apart from the jobs
                        // in the two tasks above.
                        MilavanLog.w("SoLoader", "闲时触发soloader的初始化");
                        new SoLoaderInitJob().execute("");
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("fede197", new Object[0]);
    }
}

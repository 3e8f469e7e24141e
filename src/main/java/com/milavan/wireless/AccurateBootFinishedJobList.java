/*
 * Starts the boot-finished init work. It first runs the APM boot job list synchronously. It then
 * queues two BG_TOP tasks on TaskManager: one runs InitJobRunner, delayed config loading and a
 * fixed chain of init jobs, and the other runs the late-boot jobs. When the ChakrasService class
 * can be loaded, it also submits a task for AutoMonkeyInitJob. Each method and runnable first
 * checks its own $ipChange, and if that is set, hands the call to ipc$dispatch instead of running
 * its own body.
 */
package com.milavan.wireless;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.BackgroundInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.BootCompletedInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.BootTopInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.AutoMonkeyInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.ConfigReadyInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.APMDeviceInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.InitJobRunner;
import com.milavan.wireless.components.init.Initscheduler.initjob.LateBootInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.LateBootTailInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.PostBootInitJob;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskManager;
import com.taobao.orange.ConfigCenter;

public class AccurateBootFinishedJobList {
    /**
     * When this holds an IpChange, init, hasChakrasService and initApmBootJobs forward to it; when
     * it is null, their bodies run. Each anonymous Runnable checks its own separate field.
     */
    public static transient volatile IpChange $ipChange;

    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.i("INIT_SCHEDULER", "执行AccurateBootFinishedJobList");
            // This runs on the caller's thread before anything is queued. A second call is
            // harmless because ApmBootFinishJobList.init returns early once its jobsStarted flag
            // is set.
            initApmBootJobs();
            TaskManager.getInstance().executeWithPriority(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // These steps run one after another on the task's thread in the order
                        // written. An exception from any one of them ends the task and skips every
                        // step after it.
                        InitJobRunner.execute();
                        ConfigCenter.getInstance().delayLoadConfig();
                        // Each job here gets a null argument, unlike the jobs in
                        // ApmBootFinishJobList, which get an empty string.
                        new ConfigReadyInitJob().execute(null);
                        new APMDeviceInitJob().execute(null);
                        new BootTopInitJob().execute(null);
                        new BackgroundInitJob().execute(null);
                        new PostBootInitJob().execute(null);
                        new BootCompletedInitJob().execute(null);
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            }, Priority.BG_TOP);
            // The late-boot jobs are queued as their own task rather than appended to the one
            // above. Inside it, LateBootInitJob always runs before LateBootTailInitJob.
            TaskManager.getInstance().executeWithPriority(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        new LateBootInitJob().execute(null);
                        new LateBootTailInitJob().execute(null);
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            }, Priority.BG_TOP);
            // This task is queued only when the class is present. It goes through submitRunnable
            // with no priority, unlike the two BG_TOP tasks above.
            if (hasChakrasService()) {
                TaskManager.getInstance().submitRunnable(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            new AutoMonkeyInitJob().execute(null);
                            return;
                        }
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("609fd211", new Object[]{context});
        }
    }

    /**
     * Class.forName also initializes the class when it is found. ClassNotFoundException maps to
     * false, while other loading errors propagate to init.
     */
    private static boolean hasChakrasService() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Class.forName("com.milavan.wireless.chakras.ChakrasService");
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return ((Boolean) ipChange.ipc$dispatch("8252bec9", new Object[0])).booleanValue();
    }

    /**
     * This is a public entry that only delegates, so callers other than init can start the APM
     * list; the target's flag keeps repeat calls from posting again.
     */
    public static void initApmBootJobs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ApmBootFinishJobList.init();
        } else {
            ipChange.ipc$dispatch("8260d646", new Object[0]);
        }
    }
}

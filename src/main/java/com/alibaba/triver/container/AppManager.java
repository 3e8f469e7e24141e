/*
 * Manages a fixed table of five sub-process slots for mini apps. Each slot pairs a sub activity
 * class, an IPC client service class and a process-name suffix, and moves through the statuses
 * idle, ready, foreground, background, waiting and last used as apps launch, go to the background,
 * close or die. chooseLaunchActivity and resolveLaunchActivity pick a slot through
 * getNextLaunchActivityInfo, then start and bind its service and mark it foreground.
 * removeFromStack, memory-trim callbacks and binder death push slots toward waiting. In the main
 * process a CleanWorker on a dedicated HandlerThread checks slot statuses against the running
 * processes and releases waiting slots. Process limits come from the device level and a remote
 * config group; most status changes hold the singleton's monitor, while mLock links an AR launch
 * that is blocked to killForArProcess.
 */
package com.alibaba.triver.container;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.ipc.IpcServerUtils;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.triver.Triver;
import com.alibaba.triver.ipc.client.IpcMsgClientService;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IDeviceInfoProxy;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppManager {
    /**
     * Per-tier caps on foreground slots. They are public and static so the config listener can
     * overwrite them, and updateProcessLimits copies one tier into maxProcessNum; for example a
     * Level0 device gets 4 by default.
     */
    public static int topMaxProcessNum = 4;
    public static int mediumMaxProcessNum = 3;
    public static int bottomMaxProcessNum = 1;

    /**
     * Per-tier caps on active slots, meaning ready plus last used. cleanIdleProcesses,
     * removeFromStack and CleanWorker compare countActiveProcesses against the chosen value to
     * decide which slots to mark waiting.
     */
    public static int topMaxIdleProcessNum = 2;
    public static int mediumMaxIdleProcessNum = 1;
    public static int bottomMaxIdleProcessNum = 1;

    /**
     * Effective limits for this device. chooseLaunchActivity can also force maxProcessNum to 0
     * (stop all) or 1 (single mode) from config. With 0, getNextLaunchActivityInfo returns null at
     * once, and with 1 CleanWorker resets a waiting slot to idle whether or not its kill took.
     */
    private static int maxProcessNum;
    private static int maxIdleProcessNum;
    /**
     * Monitor used only for the wait/notify handshake between an AR launch in chooseLaunchActivity
     * and killForArProcess. It is separate from the singleton monitor, so waiting on it does not
     * release the singleton lock.
     */
    private Object mLock = new Object();

    /**
     * Both AR fields are written by the config listener. While arEnabled is true and the list is
     * set, app ids in arAppList always launch in the last slot, and closing them releases that
     * slot through killForArProcess.
     */
    private boolean arEnabled;
    private String[] arAppList;

    /**
     * Filled once in the constructor in the order :wml1 to :wml5 and never resized. Order matters:
     * the find methods return the first match in table order, and getLastProcess always returns
     * the :wml5 slot. Most status changes happen under the singleton monitor, but getStartToken
     * and setTaskId scan it without a lock.
     */
    private final static List<ProcessInfo> processList = new ArrayList<>();
    /**
     * Maps an app id to a weak reference to its proxy activity. Weak references let a proxy be
     * collected without this map keeping it alive; addProxy finishes any earlier proxy for the
     * same id before storing the new one.
     */
    private static Map<String, WeakReference<Activity>> proxyActivities = new ConcurrentHashMap<>();

    /**
     * The worker thread and handler exist only after scheduleCleanWorker has seen an application
     * context in the main process. Until then workerHandler is null: preLaunchProcess logs and
     * returns, and registerMemoryWatch retries on the main looper.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * The recurring clean job. The same instance is posted and removed each time, so
     * removeCallbacks can cancel its pending run; one-off cleans use new CleanWorker(true)
     * instead, which never reschedules itself.
     */
    private CleanWorker cleanRunnable = new CleanWorker();
    /**
     * Singleton
     */
    private static volatile AppManager sInstance = null;

    /**
     * Double-checked lazy creation. sInstance is volatile, so a thread that sees it non-null also
     * sees a fully built object. Many methods synchronize on sInstance, so they depend on
     * getInstance having run before they are called.
     */
    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Level0 maps to the top tier; Level1, Level2 and UNKNOWN map to the medium tier; any other
     * level maps to the bottom tier. Any failure while reading the level falls back to medium. For
     * example, Level2 with default values gives maxProcessNum 3 and maxIdleProcessNum 1.
     */
    private static void updateProcessLimits() {
        try {
            int level = RVProxy.get(IDeviceInfoProxy.class).getDeviceLevel();
            if (level == CommonUtils.DeviceLevel.Level0.ordinal()) {
                maxProcessNum = topMaxProcessNum;
                maxIdleProcessNum = topMaxIdleProcessNum;
            } else if (level == CommonUtils.DeviceLevel.Level1.ordinal()
                    || level == CommonUtils.DeviceLevel.Level2.ordinal() || level == CommonUtils.DeviceLevel.UNKNOWN.ordinal()) {
                maxProcessNum = mediumMaxProcessNum;
                maxIdleProcessNum = mediumMaxIdleProcessNum;
            } else {
                maxProcessNum = bottomMaxProcessNum;
                maxIdleProcessNum = bottomMaxIdleProcessNum;
            }
        }catch (Throwable t) {
            maxProcessNum = mediumMaxProcessNum;
            maxIdleProcessNum = mediumMaxIdleProcessNum;
        }
    }

    private AppManager() {
        // Registers the monitoring dimensions and measure before any of the commit methods below
        // can run.
        initMonitor();
        //init Activities
        {
            // Each block registers one slot that pairs a numbered sub activity with its IPC client
            // service and a process suffix. getProcessName appends this suffix to the package
            // name, and that full name is the one that liveness checks, pid lookups and kills use.
            ActivityInfo subActivityInfo = new ActivityInfo();
            subActivityInfo.activityClass = TriverSubActivity.TriverSubActivity1.class;
            subActivityInfo.serviceClass = IpcMsgClientService.IpcMsgClientService1.class;
            subActivityInfo.mProcessName = ":wml1";
            ProcessInfo processInfo = new ProcessInfo(subActivityInfo);
            processList.add(processInfo);
        }

        {
            ActivityInfo subActivityInfo2 = new ActivityInfo();
            subActivityInfo2.activityClass = TriverSubActivity.TriverSubActivity2.class;
            subActivityInfo2.serviceClass = IpcMsgClientService.IpcMsgClientService2.class;
            subActivityInfo2.mProcessName = ":wml2";
            ProcessInfo processInfo = new ProcessInfo(subActivityInfo2);
            processList.add(processInfo);
        }

        {
            ActivityInfo subActivityInfo3 = new ActivityInfo();
            subActivityInfo3.activityClass = TriverSubActivity.TriverSubActivity3.class;
            subActivityInfo3.serviceClass = IpcMsgClientService.IpcMsgClientService3.class;
            subActivityInfo3.mProcessName = ":wml3";
            ProcessInfo processInfo = new ProcessInfo(subActivityInfo3);
            processList.add(processInfo);
        }

        {
            ActivityInfo subActivityInfo4 = new ActivityInfo();
            subActivityInfo4.activityClass = TriverSubActivity.TriverSubActivity4.class;
            subActivityInfo4.serviceClass = IpcMsgClientService.IpcMsgClientService4.class;
            subActivityInfo4.mProcessName = ":wml4";
            ProcessInfo processInfo = new ProcessInfo(subActivityInfo4);
            processList.add(processInfo);
        }
        {
            // This fifth slot is the last entry, so getLastProcess returns it, and it is the slot
            // that AR app ids launch into.
            ActivityInfo subActivityInfo5 = new ActivityInfo();
            subActivityInfo5.activityClass = TriverSubActivity.TriverSubActivity5.class;
            subActivityInfo5.serviceClass = IpcMsgClientService.IpcMsgClientService5.class;
            subActivityInfo5.mProcessName = ":wml5";
            ProcessInfo processInfo = new ProcessInfo(subActivityInfo5);
            processList.add(processInfo);
        }
        try {
            // On each update the listener reads the whole config group again instead of using the
            // map it is passed, and repeats the read once if the first returns null.
            RVProxy.get(IConfigProxy.class).registerListener("triver_common_config", new IConfigProxy.ConfigListener() {
                @Override
                public void onConfigUpdate(Map<String, String> map) {
                    try {
                        Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
                        if(config == null) {
                            config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
                        }

                        // Each key overrides its tier default only when present and non-empty. A
                        // non-numeric value makes Integer.valueOf throw; the outer catch logs it,
                        // and the keys after it, the AR settings and updateProcessLimits are
                        // skipped for that update.
                        String maxNum = config != null ? config.get("topMaxProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update max:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            topMaxProcessNum = Integer.valueOf(maxNum);
                        }

                        maxNum = config != null ? config.get("mediumMaxProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update medium:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            mediumMaxProcessNum = Integer.valueOf(maxNum);
                        }

                        maxNum = config != null ? config.get("bottomMaxProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update bottom:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            bottomMaxProcessNum = Integer.valueOf(maxNum);
                        }

                        maxNum = config != null ? config.get("topMaxIdleProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update max idle:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            topMaxIdleProcessNum = Integer.valueOf(maxNum);
                        }

                        maxNum = config != null ? config.get("mediumMaxIdleProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update medium idle:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            mediumMaxIdleProcessNum = Integer.valueOf(maxNum);
                        }

                        maxNum = config != null ? config.get("bottomMaxIdleProcessNum"):"";
                        RVLogger.d("AriverTriver:AppStarter", "update bottom idle:" + maxNum);
                        if (!TextUtils.isEmpty(maxNum)) {
                            bottomMaxIdleProcessNum = Integer.valueOf(maxNum);
                        }
                        RVLogger.d("AriverTriver:AppStarter", "update ar config");
                        // The AR list is read only while the AR switch is on. Turning the switch
                        // off clears the list, so removeFromStack and chooseLaunchActivity stop
                        // treating any app id as AR.
                        arEnabled = TROrangeController.isArProcessEnabled();
                        if(arEnabled) {
                            String apps = config != null ? config.get("arAppList"):"";
                            if (!TextUtils.isEmpty(apps)) {
                                try {
                                    // Splits on commas with no trimming, so "a,b" gives two ids
                                    // and "a, b" gives "a" and " b"; ids are later compared
                                    // exactly.
                                    arAppList = apps.split(",");
                                }catch (Exception e){
                                }
                            }
                        } else {
                            AppManager.this.arAppList = null;
                        }

                        // Derives the effective limits again from the new tier values. This also
                        // replaces a 0 or 1 that chooseLaunchActivity forced earlier, until the
                        // next launch reads the config again.
                        updateProcessLimits();
                    } catch (Exception e) {
                        RVLogger.e("AriverTriver:AppStarter", "onConfigUpdate exception:", e);
                    }
                }
            });
        } catch (Throwable t) {
            // If registration fails, the tier defaults above stay in effect until the next
            // updateProcessLimits call.
            RVLogger.d("AriverTriver:AppStarter", t.getMessage());
        }

        // The worker is set up before the memory watch, because the watch retries through
        // workerHandler, and through the main looper while that is null.
        updateProcessLimits();
        scheduleCleanWorker();
        registerMemoryWatch(true);
    }

    /**
     * Start the worker thread and schedule the clean job
     */
    private void scheduleCleanWorker() {
        // Retries on the main looper every 5 seconds for as long as there is no application
        // context or the process is not the main one, so the worker thread is only ever created in
        // the main process.
        Application application = RVProxy.get(RVEnvironmentService.class) == null ? null :
                RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (application == null || !ProcessUtils.isMainProcess()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleCleanWorker();
                }
            }, 5000);
            return;
        }
        // The first clean run comes 10 seconds after the thread starts; later runs are scheduled
        // by CleanWorker itself or by resumeClean.
        workerThread = new HandlerThread("AppManagerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Drops any pending run of the same runnable, so only this one delayed run is queued.
        workerHandler.removeCallbacks(cleanRunnable);
        workerHandler.postDelayed(cleanRunnable, 10000);
    }

    /**
     * The memory watch is registered in the main process only. A first failure is retried after 5
     * seconds through the worker handler, or through the main looper, repeating until the worker
     * exists.
     */
    private void registerMemoryWatch(boolean firstTry) {
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (application != null && ProcessUtils.isMainProcess()) {
            RVLogger.d("AriverTriver:AppStarter", "registerMemoryWatch in");
            // Trim levels set how hard to release. RUNNING_MODERATE and BACKGROUND mark only the
            // active slots above the idle limit. RUNNING_LOW and MODERATE mark every active slot.
            // RUNNING_CRITICAL and COMPLETE also mark background slots and post a one-off clean.
            application.registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    RVLogger.e("AriverTriver:AppStarter", "onTrimMemory:" + level);
                    // cleanIdleProcesses synchronizes on sInstance, and synchronizing on a null
                    // reference would throw, so the callback does nothing before the singleton
                    // exists.
                    if (sInstance == null) {
                        return;
                    }
                    switch (level) {
                        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                            cleanIdleProcesses(false);
                            break;
                        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                            cleanIdleProcesses(true);
                            break;
                        case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                            //low memory. clean as much as we can.
                            cleanIdleProcesses(true);
                            // cleanBackgroundProcesses also posts a one-off CleanWorker, so the
                            // release starts now rather than at the next 15-second run.
                            cleanBackgroundProcesses();
                            break;
                        case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                            cleanIdleProcesses(false);
                            break;
                        case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                            cleanIdleProcesses(true);
                            break;
                        case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                            //very low memory
                            cleanIdleProcesses(true);
                            cleanBackgroundProcesses();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration configuration) {

                }

                @Override
                public void onLowMemory() {

                }
            });
        } else if (firstTry) {
            // The first call passes true. Each retry passes workerHandler == null, so retries
            // continue every 5 seconds while the worker is missing and end after the first retry
            // that runs with a worker present. For example, if the worker exists at the first
            // retry and registration fails again, that retry passes false and no further retry is
            // posted.
            Handler retryHandler = workerHandler != null ? workerHandler : new Handler(Looper.getMainLooper());
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerMemoryWatch(workerHandler == null);
                }
            }, 5000);
        }
    }

    /**
     * The "start" phase is committed by preLaunchService each time it actually starts a slot's
     * service.
     */
    public void commitPreLaunchStart() {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue("PreLaunchProcess", "1");
        valueSet.setValue("PreLaunchProcessPhase", "start");
        AppMonitor.Stat.commit("Triver_Process", "LaunchProcess", valueSet, null);
    }

    public void commitPreLaunchSuccess() {
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue("PreLaunchProcess", "1");
        valueSet.setValue("PreLaunchProcessPhase", "succ");
        AppMonitor.Stat.commit("Triver_Process", "LaunchProcess", valueSet, null);
    }

    /**
     * IsHitHotStart is true when the chosen slot's process is already alive at launch time; the
     * device score is attached as the phoneScore measure. Any failure is only logged, so a metric
     * problem never affects the launch.
     */
    private void commitStartActivityInfo(final ActivityInfo info, final String appId) {
        try {
            DimensionValueSet valueSet = DimensionValueSet.create();
            if (info != null) {
                Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                boolean isRunning = Triver.isProcessAlive(context, getProcessName(info));
                if (isRunning) {
                    //Hit Cache
                    valueSet.setValue("IsHitHotStart", String.valueOf(true));
                } else {
                    valueSet.setValue("IsHitHotStart", String.valueOf(false));
                }
            }
            valueSet.setValue("PreLaunchProcess", "1");
            valueSet.setValue("AppID", appId);

            MeasureValueSet value = MeasureValueSet.create();
            value.setValue("phoneScore", RVProxy.get(IDeviceInfoProxy.class).getDeviceScore());
            AppMonitor.Stat.commit("Triver_Process", "LaunchProcess", valueSet, value);
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "commitStartActivityInfo exception:", e);
        }
    }

    /**
     * Registers the dimension and measure names that the three commit methods fill. A failure is
     * only logged and construction continues.
     */
    private void initMonitor() {
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("IsHitHotStart");
            dimensionSet.addDimension("AppID");
            dimensionSet.addDimension("PreLaunchProcess");
            dimensionSet.addDimension("PreLaunchProcessPhase");

            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(new Measure("phoneScore"));
            AppMonitor.register("Triver_Process", "LaunchProcess", measureSet, dimensionSet);
        } catch (Throwable t) {
            RVLogger.e("AriverTriver:AppStarter", "initMonitor exception:", t);
        }
    }

    private ProcessInfo findForegroundProcess() {
        return findProcessByStatus(ProcessInfo.STATUS_FOREGROUND);
    }

    private ProcessInfo findFreeProcess() {
        return findProcessByStatus(ProcessInfo.STATUS_IDLE);
    }

    public ProcessInfo findReadyProcess() {
        return findProcessByStatus(ProcessInfo.STATUS_READY);
    }

    public ProcessInfo findLastUsedProcess() {
        return findProcessByStatus(ProcessInfo.STATUS_LAST_USED);
    }

    private ProcessInfo findWaitingProcess() {
        return findProcessByStatus(ProcessInfo.STATUS_WAITING);
    }

    /**
     * Returns the first slot in table order with that status, so :wml1 is preferred over :wml2 and
     * so on, or null when none matches.
     */
    private ProcessInfo findProcessByStatus(int status) {
        List<ProcessInfo> list = processList;
        for (ProcessInfo info : list) {
            if (info.mStatus == status) {
                return info;
            }
        }
        return null;
    }

    private static int countFreeProcesses() {
        return countProcessesWithStatus(ProcessInfo.STATUS_IDLE);
    }

    /**
     * Active means ready or last used: slots whose process may still be running but that host no
     * app. Waiting, foreground and background slots are not counted against maxIdleProcessNum.
     */
    private static int countActiveProcesses() {
        return countProcessesWithStatus(ProcessInfo.STATUS_READY) + countProcessesWithStatus(ProcessInfo.STATUS_LAST_USED);
    }

    private static int countForegroundProcesses() {
        return countProcessesWithStatus(ProcessInfo.STATUS_FOREGROUND);
    }

    private static int countProcessesWithStatus(int status) {
        int count = 0;
        List<ProcessInfo> list = processList;
        for (ProcessInfo info : list) {
            if (info.mStatus == status) {
                count++;
            }
        }
        return count;
    }

    /**
     * Always the :wml5 slot, because the table holds exactly the five slots added in the
     * constructor.
     */
    public static ProcessInfo getLastProcess() {
        List<ProcessInfo> list = processList;
        return list.get(list.size() - 1);
    }

    /**
     * In the main process the message goes to the service of the slot that
     * getNextLaunchActivityInfo would pick next, started with the bundle as the "processMessage"
     * extra. In a sub process it is forwarded to the main process over IPC with code 105, and a
     * null message is dropped.
     */
    public void sendProcessMessage(Context context, final Bundle processMessage) {
        if (processMessage == null) {
            return;
        }

        if (ProcessUtils.isMainProcess()) {
            final ActivityInfo info = getNextLaunchActivityInfo();
            if (info != null) {
                if (info.serviceClass != null) {
                    Intent intent = new Intent(context, info.serviceClass);
                    intent.putExtra("processMessage", processMessage);
                    context.startService(intent);
                }
            } else {
                RVLogger.e("AriverTriver:AppStarter", "Next Activity is null?");
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBundle("processMessage", processMessage);
            IpcClientKernelUtils.sendMsgToServer("AriverMsg_App", 105, bundle);
        }
    }

    /**
     * Runs on the worker thread after the delay and only in the main process. It pre-launches only
     * when no slot is last used, no slot is ready, the foreground count is below maxProcessNum and
     * at least one slot is idle; then it starts the first idle slot's service and marks it READY.
     * Because of the READY check, at most one slot is pre-launched at a time.
     */
    public void preLaunchProcess(final Context context, long delay) {
        if(workerHandler == null) {
            RVLogger.e("AriverTriver:AppStarter", "workerHandler is null");
            return;
        }
        workerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RVLogger.d("AriverTriver:AppStarter", "preLaunchProcess in");
                    if (!ProcessUtils.isMainProcess()) {
                        RVLogger.e("AriverTriver:AppStarter", "preLaunchProcess can't be invoked in sub process!");
                        return;
                    }
                    // Holds the singleton monitor so the checks and the status change cannot
                    // interleave with a launch or a clean.
                    synchronized (AppManager.sInstance) {
                        //we can not pre launch an activity if there is already one waiting to launch
                        if (findLastUsedProcess() != null) {
                            RVLogger.e("AriverTriver:AppStarter", "There is already a last used process waiting");
                            return;
                        }
                        //or we have a process ready to pre-launched
                        if (findReadyProcess() != null) {
                            RVLogger.e("AriverTriver:AppStarter", "There is already a process ready for pre-start");
                            return;
                        }
                        //or we have reach the max process num, don't try to launch another activity
                        if (countForegroundProcesses() >= maxProcessNum) {
                            RVLogger.e("AriverTriver:AppStarter", "Reach the max process num :" + maxProcessNum);
                            return;
                        }
                        //or we can launch a new process with extra waiting activities
                        if (countFreeProcesses() > 0) {
                            ProcessInfo processInfo = findFreeProcess();
                            ActivityInfo info = processInfo.info;
                            if (preLaunchService(context, info)) {
                                RVLogger.d("AriverTriver:AppStarter", "Pre launch process:" + getProcessName(processInfo));
                                try {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("targetProcess", getProcessName(processInfo));
                                    RVProxy.get(RVMonitor.class).flowLog("PRELAUNCH_PROCESS_FINISH",
                                            "preLaunch process finish", "process", "", "", params);
                                } catch (Exception e) {
                                }
                                // READY is set only when preLaunchService returned true; if
                                // starting the service throws, the slot stays IDLE.
                                resetProcess(processInfo, ProcessInfo.STATUS_READY);
                            }
                        } else {
                            RVLogger.w("AriverTriver:AppStarter", "There is no process can be pre launch");
                        }
                    }
                } catch (Exception e) {
                    RVLogger.e("AriverTriver:AppStarter", "preLaunchProcess exception:", e);
                } finally {
                    RVLogger.d("AriverTriver:AppStarter", "preLaunchProcess finish");
                    // Runs in finally, so the slot table is logged on the early returns too.
                    printStatus();
                }
            }
        }, delay);
    }

    private String getProcessName(ProcessInfo processInfo) {
        return getProcessName(processInfo.info);
    }

    /**
     * The full name is the package name plus the slot suffix; for example, package "pkg" and
     * ":wml2" give "pkg:wml2". Any exception gives "unknown process", which matches no running
     * process, so liveness checks on it report dead.
     */
    private String getProcessName(ActivityInfo info) {
        String processName = "unknown process";
        try {
            processName = RVProxy.get(RVEnvironmentService.class).getApplicationContext().getPackageName() + info.mProcessName;
        } catch (Exception e) {
        }
        return processName;
    }

    /**
     * @param context pre launch service with this context
     * @param info    to get clientService Info from
     */
    private boolean preLaunchService(Context context, ActivityInfo info) {
        // A null info starts nothing and returns false, so preLaunchProcess leaves the slot
        // unchanged.
        if (info == null) {
            RVLogger.d("AriverTriver:AppStarter", "preLaunchService finish");
            printStatus();
            return false;
        }
        try {
            //start the service only if its binder is not alive
            if (info.binder == null || !info.binder.isBinderAlive()) {
                Intent intent = new Intent();
                intent.putExtra("preLaunch", true);
                intent.setClass(context, info.serviceClass);
                context.startService(intent);
                commitPreLaunchStart();
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "preLaunchService exception:", e);
            return false;
        } finally {
            RVLogger.d("AriverTriver:AppStarter", "preLaunchService finish");
            printStatus();
        }
        return true;
    }

    /**
     * Synchronized on this object, which is the singleton, so it shares the monitor with the
     * synchronized (sInstance) blocks and re-enters it when called from them.
     */
    private synchronized void markWaiting(ProcessInfo info) {
        info.mStatus = ProcessInfo.STATUS_WAITING;
    }

    /**
     * Picks a slot in this order: last used, then ready, then idle if the foreground count is
     * below maxProcessNum, then an existing foreground slot. It only returns the slot's info and
     * changes no status; bindIpcService then marks the slot foreground through addToStack.
     */
    private ActivityInfo getNextLaunchActivityInfo() {
        synchronized (AppManager.sInstance) {
            try {
                // A maxProcessNum of 0 is set by the triverStopAllMultiProcess config, and then no
                // slot is handed out.
                if(maxProcessNum == 0) {
                    return null;
                }
                //use the last used first
                ProcessInfo processInfo = findLastUsedProcess();
                if (processInfo != null) {
                    ActivityInfo info1 = processInfo.info;
                    RVLogger.d("AriverTriver:AppStarter", "Use last process: " + getProcessName(processInfo));
                    return info1;
                }
                //use the ready first
                processInfo = findReadyProcess();
                if (processInfo != null) {
                    RVLogger.d("AriverTriver:AppStarter", "Use idle process: " + getProcessName(processInfo));
                    return processInfo.info;
                }
                //then use free
                processInfo = findFreeProcess();

                // An idle slot is used only below the foreground cap; for example, with a cap of 3
                // and three foreground slots it falls through to reusing a foreground slot. With
                // the preloaded-only switch on, a cold idle slot is refused: the miss is recorded
                // as processModel on the record for the slot's start token, and null is returned.
                if (countForegroundProcesses() < maxProcessNum && processInfo != null) {
                    RVLogger.d("AriverTriver:AppStarter", "Use new process: " + getProcessName(processInfo));
                    if (TROrangeController.isPreloadedProcessOnly()) {
                        RVAppRecord appRecord = RVMain.getAppRecord(processInfo.startToken);
                        if(appRecord != null && appRecord.getSceneParams() != null){
                            appRecord.getSceneParams().putString("processModel", "subProcessPreloadMiss");
                        }
                        return null;
                    }
                    return processInfo.info;
                }
                //if no more process, reuse the foreground one.
                processInfo = findForegroundProcess();
                if (processInfo != null) {
                    ActivityInfo info1 = processInfo.info;
                    if (info1 != null) {
                        RVLogger.d("AriverTriver:AppStarter", "Reuse background info: " + getProcessName(processInfo));
                        return info1;
                    }
                }
                RVAppRecord appRecord = processInfo != null ? RVMain.getAppRecord(processInfo.startToken) : null;
                if (TROrangeController.isPreloadedProcessOnly()) {
                    if(appRecord != null && appRecord.getSceneParams() != null){
                        appRecord.getSceneParams().putString("processModel", "subProcessPreloadMiss");
                    }
                    return null;
                }
                List<ProcessInfo> list = processList;
                for (ProcessInfo info : list) {
                    if (info.mStatus == ProcessInfo.STATUS_FOREGROUND) {
                        if( appRecord != null) {
                            appRecord.finishClient();
                        }
                        RVLogger.d("AriverTriver:AppStarter", "Fallback: Reuse info:" + getProcessName(info));
                        return info.info;
                    }
                }
                //if nothing can handle this. Then some error occur. clean as much as possible.
                workerHandler.post(new CleanWorker(true));
                RVLogger.e("AriverTriver:AppStarter", "Error, Can't find container to launch, please Check");
                return null;
            }finally {
                RVLogger.d("AriverTriver:AppStarter", "getNextLaunchActivityInfo finish");
                printStatus();
            }
        }
    }

    /**
     * Compares by identity, not equals, so only the slot's own ActivityInfo instance matches; a
     * separately built ActivityInfo with the same classes matches no slot.
     */
    private ProcessInfo findProcessByInfo(ActivityInfo info) {
        List<ProcessInfo> list = processList;
        for (ProcessInfo temp : list) {
            if (temp.info == info) {
                return temp;
            }
        }
        return null;
    }
    /**
     * A null or empty id matches nothing; otherwise the first slot holding that app id wins.
     */
    private ProcessInfo findProcessByAppId(String id){
        List<ProcessInfo> list = processList;
        for (ProcessInfo temp : list) {
            if (!TextUtils.isEmpty(id) && id.equals(temp.mAppId)) {
                return temp;
            }
        }
        return null;
    }
    /**
     * Undoes a launch choice after a failure. The slot goes back to IDLE if its process is not
     * running and to READY if it is, and its app id and token are cleared. A null info or the main
     * activity means no slot was taken, so there is nothing to undo.
     */
    public void revertLaunchSetting(ActivityInfo info) {
        synchronized (AppManager.sInstance) {
            try {
                if (info == null || info.activityClass.equals(TriverMainActivity.class)) {
                    //we use the main process. do nothing
                    return;
                }
                Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                ProcessInfo target = findProcessByInfo(info);
                boolean isRunning = Triver.isProcessAlive(context, getProcessName(target));
                if (!isRunning) {
                    resetProcess(target, ProcessInfo.STATUS_IDLE);
                } else {
                    resetProcess(target, ProcessInfo.STATUS_READY);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "revertLaunchSetting exception:", e);
            } finally {
                RVLogger.d("AriverTriver:AppStarter", "revertLaunchSetting finish");
                printStatus();
            }
        }
    }

    /**
     * Unlinks the slot's earlier death callback from this binder and unbinds that callback's
     * connection before linking a new one. Each slot therefore keeps one current callback and one
     * binding from this manager. Errors in either step are ignored so that the new link is still
     * attempted.
     */
    private void bindDeathCallback(Context context, RVAppRecord record, ActivityInfo info, IBinder binder, ServiceConnection connection) {
        try {
            if (info.deathCallback != null) {
                binder.unlinkToDeath(info.deathCallback, 0);
                if(info.deathCallback.connection != null) {
                    context.unbindService(info.deathCallback.connection);
                }
            }
        } catch (Exception e) {
        }
        try {
            info.deathCallback = new DeathCallback(context, info, record, connection);
            binder.linkToDeath(info.deathCallback, 0);
        } catch (Exception e) {
        }
    }

    /**
     * @param context   context
     * @param record    AppRecord
     * @param recordPre AppRecord of the preloaded app
     * @return activityInfo
     */
    public ActivityInfo resolveLaunchActivity(Context context, RVAppRecord record, RVAppRecord recordPre) {
        // Reuses the slot preloaded for recordPre, found by matching its start token against the
        // slot tokens. With no preloaded record, or no slot holding that token, it falls back to
        // chooseLaunchActivity. On a match it binds the new record to that slot and returns the
        // slot's info even when binding threw, which is only logged.
        if(recordPre == null) {
            return chooseLaunchActivity(context, record);
        }

        long preAppToken = recordPre.getStartToken();
        ProcessInfo processInfo = null;
        synchronized (AppManager.sInstance) {
            for (ProcessInfo temp : processList) {
                if (temp == null || temp.info == null) {
                    continue;
                }
                if (temp.startToken == preAppToken) {
                    processInfo = temp;
                    break;
                }
            }

            if (processInfo == null) {
                return chooseLaunchActivity(context, record);
            }
            try {
                bindIpcService(context, record, processInfo.info);
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "preLaunchActivity exception:", e);
            } finally {
                RVLogger.d("AriverTriver:AppStarter", "preLaunchActivity finish");
                printStatus();
            }
        }

        return processInfo.info;
    }

    /**
     * The config checks run before taking the lock. triverStopAllMultiProcess set to "true" sets
     * maxProcessNum to 0 and returns null; an app id in triverStopMultiProcessAppId returns null;
     * triverSingleMultiProcessMode set to "true" caps the limit at 1 and uses a fresh :wml1 info.
     * A null result means no sub-process slot was chosen.
     */
    public ActivityInfo chooseLaunchActivity(final Context context, final RVAppRecord record) {
        boolean singleMultiProcess = false;
        Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (config != null) {
            try {
                String recordAppId = record.getAppId();
                String stopAll = config.get("triverStopAllMultiProcess");
                if ("true".equalsIgnoreCase(stopAll)) {
                    maxProcessNum = 0;
                    return null;
                }
                String stopAppIds = config.get("triverStopMultiProcessAppId");
                if (!TextUtils.isEmpty(stopAppIds)) {
                    String[] ids = stopAppIds.split(",");
                    for (String id : ids) {
                        if (recordAppId.equals(id)) {
                            return null;
                        }
                    }
                }
                String singleprocessMode = config.get("triverSingleMultiProcessMode");
                if ("true".equals(singleprocessMode)) {
                    singleMultiProcess = true;
                    // The cap of 1 stays until updateProcessLimits runs again on the next config
                    // update.
                    maxProcessNum = 1;
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "getNextLaunchActivityInfo error", e);
            }
        }

        ActivityInfo matchedInfo = null;
        boolean launchFailed = false;
        try {
            synchronized (AppManager.sInstance) {
                final String appId = record.getAppId();
                try {
                    // An AR app id always takes the last slot, whatever its status. If that slot
                    // is WAITING, a kill is posted to the front of the worker queue, and this
                    // thread waits up to one second on mLock for the notifyAll in
                    // killForArProcess. The launch then proceeds with that slot whether or not it
                    // was woken.
                    if (arEnabled && !TextUtils.isEmpty(appId) && arAppList != null) {
                        for (String s : arAppList) {
                            if (appId.equals(s)) {
                                final ProcessInfo processInfo = getLastProcess();
                                if (processInfo.mStatus == ProcessInfo.STATUS_WAITING) {
                                    synchronized (mLock) {
                                        RVLogger.d("AriverTriver:AppStarter", "AR process is in wait list, we need to wait");
                                        workerHandler.postAtFrontOfQueue(new Runnable() {
                                            @Override
                                            public void run() {
                                                killForArProcess(context);
                                            }
                                        });
                                        // wait releases only mLock; the singleton monitor stays
                                        // held, which killForArProcess does not need. The 1000 ms
                                        // bound stops the launch from blocking longer if no notify
                                        // comes, for example when no process for the slot is
                                        // found.
                                        mLock.wait(1000);
                                    }
                                }
                                RVLogger.d("AriverTriver:AppStarter", "Ready to start Ar mimiapp");
                                matchedInfo = processInfo.info;
                            }
                        }
                    }
                } catch (Exception e) {
                    RVLogger.e("AriverTriver:AppStarter", "AR launch exception:", e);
                }
                if (matchedInfo == null) {
                    if (singleMultiProcess) {
                        // A new object rather than the :wml1 slot's own info, so
                        // findProcessByInfo, which compares by identity, does not match it, and no
                        // slot status tracks this launch.
                        matchedInfo = new ActivityInfo();
                        matchedInfo.activityClass = TriverSubActivity.class;
                        matchedInfo.serviceClass = IpcMsgClientService.IpcMsgClientService1.class;
                        matchedInfo.mProcessName = ":wml1";
                    } else {
                        matchedInfo = getNextLaunchActivityInfo();
                    }
                }

                if (matchedInfo != null) {
                    final ActivityInfo launchInfo = matchedInfo;
                    // Posted to the front of the worker queue so the metric is committed ahead of
                    // any queued clean run, and the liveness check in it runs off the calling
                    // thread.
                    workerHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                commitStartActivityInfo(launchInfo, appId);
                            } catch (Exception e) {
                            }
                        }
                    });

                }
                if (matchedInfo != null) {
                    // bindIpcService marks the slot foreground, and resumeClean schedules a clean
                    // in 15 seconds in case the clean loop had paused.
                    bindIpcService(context, record, matchedInfo);
                    resumeClean();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "preLaunchActivity exception:", e);
            // The failure is handled after the lock is released: revertLaunchSetting takes the
            // monitor again and puts the chosen slot back to IDLE or READY before null is
            // returned.
            launchFailed = true;
        } finally {
            RVLogger.d("AriverTriver:AppStarter", "preLaunchActivity finish");
            printStatus();
        }

        if (launchFailed) {
            if (matchedInfo != null) {
                revertLaunchSetting(matchedInfo);
            }
            return null;
        }
        return matchedInfo;
    }

    /**
     * Starts the service and then binds it, so the service keeps running even if the binding is
     * dropped. On connect it registers the IPC channel under the record's start token, stores the
     * binder and links a death callback. addToStack runs right away, before the connection
     * arrives, so the slot counts as foreground as soon as it is chosen.
     */
    private void bindIpcService(final Context context, final RVAppRecord record, final ActivityInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, info.serviceClass);
        context.startService(intent);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RVLogger.d("AriverTriver:AppStarter", "onServiceConnected " + name);
                IpcChannelManager.getInstance().registerClientChannel(record.getStartToken(), IIpcChannel.Stub.asInterface(
                        service));

                // The binder is stored on the shared ActivityInfo; preLaunchService checks it with
                // isBinderAlive before starting the service again, and the release paths use it to
                // unlink the death callback.
                info.binder = service;
                bindDeathCallback(context, record, info, info.binder, this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                RVLogger.d("AriverTriver:AppStarter", "onServiceDisconnected " + name);
            }
        }, Context.BIND_AUTO_CREATE);

        addToStack(record.getAppId(), record.getStartToken(), info);
        RVLogger.d("AriverTriver:AppStarter", "preLaunchActivity: " + info.activityClass);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("targetProcess", getProcessName(info));
            RVProxy.get(RVMonitor.class).flowLog("CHOOSE_LAUNCH_ACTIVITY_FINISH",
                    "choose launch activity finish", "process",
                    record.getAppId(), (record.getAppModel() != null && record.getAppModel().getAppInfoModel() != null) ? record.getAppModel().getAppInfoModel().getMainUrl() : "", params);
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "bindIPC ", e);
        }
    }

    /**
     * Overwrites the slot's status, app id and start token. A reused foreground slot therefore
     * loses its earlier app id, so a later lookup by that id no longer finds it.
     */
    private void addToStack(String id, long appToken, ActivityInfo info) {
        try {
            if (info == null) {
                return;
            }
            RVLogger.d("AriverTriver:AppStarter", "addStack:" + info.activityClass + " " + id);
            ProcessInfo toUse = findProcessByInfo(info);
            toUse.mStatus = ProcessInfo.STATUS_FOREGROUND;
            toUse.mAppId = id;
            toUse.startToken = appToken;

        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "addStack exception:", e);
        } finally {
            RVLogger.d("AriverTriver:AppStarter", "addStack finish");
            printStatus();
        }
    }

    /**
     * With reuseble true the slot goes straight to IDLE; binderDied uses this path. Otherwise an
     * AR app id marks its slot waiting and schedules killForArProcess in 500 ms, and any other app
     * is handled by whether some slot is already last used.
     */
    public void removeFromStack(String appId, boolean reuseble) {
        synchronized (AppManager.sInstance) {
            try {
                RVLogger.d("AriverTriver:AppStarter", "removeFromStack:" + appId);
                ProcessInfo target = findProcessByAppId(appId);
                if(target == null) {
                    return;
                }
                String processName = getProcessName(target);
                ActivityInfo info = target.info;
                if (TextUtils.isEmpty(processName) || info == null) {
                    RVLogger.e("AriverTriver:AppStarter", "removeFromStack:Can't find target in " +
                            "sActivityStack?");
                    return;
                }
                RVLogger.d("AriverTriver:AppStarter", "removeFromStack:" + processName);
                // Removes the slot's task from recents before its status changes.
                removeFromRecentTasks(info.activityClass);
                if (reuseble) {
                    resetProcess(target, ProcessInfo.STATUS_IDLE); //reset subActivity
                } else {
                    //if is AR, we need to release the AR process
                    if (arEnabled && !TextUtils.isEmpty(appId) && arAppList != null) {
                        for (String s : arAppList) {
                            if (appId.equals(s)) {
                                RVLogger.d("AriverTriver:AppStarter", "release ar process:" + getProcessName(target));
                                markWaiting(target);
                                cleanIdleProcesses(false);
                                workerHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        killForArProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                                    }
                                }, 500);
                                return;
                            }
                        }

                    }
                    //first check if there is a last used process
                    ProcessInfo process = findLastUsedProcess();
                    if (process != null && !process.info.equals(info)) {
                        if (AppManager.countActiveProcesses() >= maxIdleProcessNum) {
                            markWaiting(target);
                        } else {
                            resetProcess(target, ProcessInfo.STATUS_READY);
                        }
                    } else if (process == null || !process.info.equals(info)) {
                        if (process == null) {
                            resetProcess(target, ProcessInfo.STATUS_LAST_USED);
                        }
                    }
                    // Then marks any active slots beyond the idle limit as waiting.
                    cleanIdleProcesses(false);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "removeFromStack exception:", e);
            }finally {
                RVLogger.d("AriverTriver:AppStarter", "removeFromStack finish");
                printStatus();
            }
        }
    }

    /**
     * Marks ready and last used processes as waiting to be released,
     * all of them under memory pressure, otherwise only while there are more than the idle limit.
     */
    private void cleanIdleProcesses(boolean isHighMemory) {
        synchronized (AppManager.sInstance) {
            List<ProcessInfo> list = processList;
            for (ProcessInfo info : list) {
                if (info.mStatus == ProcessInfo.STATUS_READY) {
                    if (isHighMemory || countActiveProcesses() > maxIdleProcessNum) {
                        markWaiting(info);
                    }
                }
            }

            for (ProcessInfo info : list) {
                if (info.mStatus == ProcessInfo.STATUS_LAST_USED) {
                    if (isHighMemory || countActiveProcesses() > maxIdleProcessNum) {
                        markWaiting(info);
                    }
                }
            }
        }
    }

    /**
     * Marks every background slot waiting and posts a one-off clean to release them now; the
     * posted job runs after this method has released the lock.
     */
    private void cleanBackgroundProcesses() {
        synchronized (AppManager.sInstance) {
            List<ProcessInfo> list = processList;
            for (ProcessInfo info : list) {
                if (info.mStatus == ProcessInfo.STATUS_BACKGROUND) {
                    markWaiting(info);
                }
            }
            workerHandler.post(new CleanWorker(true));
        }
    }

    /**
     * Clears the app id and sets the token to 0, but leaves binder and deathCallback in place;
     * CleanWorker.resetProcessInfo clears those too.
     */
    private static void resetProcess(ProcessInfo info, int status) {
        info.mAppId = null;
        info.startToken = 0;
        info.mStatus = status;
    }

    /**
     * Restarts the clean loop 15 seconds later; CleanWorker pauses itself when no slot is
     * foreground or waiting, and this is what brings it back.
     */
    private void resumeClean() {
        if (workerThread != null && workerThread.isAlive()) {
            RVLogger.d("AriverTriver:AppStarter", "resume clean");
            workerHandler.postDelayed(cleanRunnable, 15000);
        }
    }

    /**
     * Changes only the status and keeps the app id and token, so moveToForeground can find the
     * same slot again. An unknown app id ends in the catch and is only logged.
     */
    public void moveToBackground(String appId) {
        synchronized (AppManager.sInstance) {
            try {
                RVLogger.d("AriverTriver:AppStarter", "moveToBackground:" + appId);
                ProcessInfo info = findProcessByAppId(appId);
                if (info.info != null) {
                    info.mStatus = ProcessInfo.STATUS_BACKGROUND;
                } else {
                    RVLogger.e("AriverTriver:AppStarter", "moveToBackground:Can't find target in sActivityStack?");
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "moveToBackground exception:", e);
            }finally {
                RVLogger.d("AriverTriver:AppStarter", "moveToBackground finish");
                printStatus();
            }
        }
    }

    public void moveToForeground(String appId) {
        synchronized (AppManager.sInstance) {
            try {
                RVLogger.d("AriverTriver:AppStarter", "moveToForeground:" + appId);
                ProcessInfo info = findProcessByAppId(appId);
                if (info.info != null) {
                    info.mStatus = ProcessInfo.STATUS_FOREGROUND;
                } else {
                    RVLogger.e("AriverTriver:AppStarter", "moveToForeground:Can't find target in sActivityStack?");
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "moveToForeground exception:", e);
            }finally {
                RVLogger.d("AriverTriver:AppStarter", "moveToForeground finish");
                printStatus();
            }
        }
    }

    /**
     * Scans this app's tasks for one whose base intent names the activity class, comparing
     * canonical names without regard to case, and finishes and removes only the first match. Below
     * API 21 nothing is scanned and false is returned.
     */
    private boolean removeFromRecentTasks(Class activityClass) {
        if (activityClass == null) {
            return false;
        }
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        try {
            if (Build.VERSION.SDK_INT >= 21) {//Build.VERSION_CODES.LOLLIPOP
                List<ActivityManager.AppTask> infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
                for (ActivityManager.AppTask task : infos) {
                    ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                    if (info == null || info.baseIntent == null || info.baseIntent.getComponent() == null) {
                        continue;
                    }
                    String clzName = info.baseIntent.getComponent().getClassName();
                    if (activityClass.getCanonicalName().equalsIgnoreCase(clzName)) {
                        task.finishAndRemoveTask();
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.e("AriverTriver:AppStarter", "removeFromRecentTasksList exception", t);
        }
        return false;
    }

    /**
     * Logs one line per slot with its suffix, status, app id and token; many methods call it in
     * finally to trace each status change.
     */
    private void printStatus() {
        try {
            RVLogger.d("AriverTriver:AppStarter", "=========printStatus start==========");
            List<ProcessInfo> list = processList;
            for (ProcessInfo info : list) {
                RVLogger.d("AriverTriver:AppStarter", info.toString());
            }
            RVLogger.d("AriverTriver:AppStarter", "=========printStatus end==========");
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "printStatus exception:", e);
        }
    }

    /**
     * Returns -1 when no slot holds the app id or the id is empty; it reads the table without a
     * lock.
     */
    public long getStartToken(String appId){
        RVLogger.d("AriverTriver:AppStarter", "getStartToken:"+appId);
        List<ProcessInfo> list = processList;
        for (ProcessInfo info : list) {
            if (!TextUtils.isEmpty(appId ) && appId.equals(info.mAppId)) {
                return info.startToken;
            }
        }
        return -1;
    }

    /**
     * Sets taskId on every slot holding the id, not only the first one.
     */
    public static void setTaskId(String id,int ruleTaskId){
        List<ProcessInfo> list = processList;
        for (ProcessInfo info : list) {
            if (!TextUtils.isEmpty(id) && id.equals(info.mAppId)) {
                info.taskId = ruleTaskId;
            }
        }
    }

    /**
     * Any earlier proxy for the same app id is removed and finished first, so at most one proxy
     * per app id is kept.
     */
    static void addProxy(String appId, Activity proxy) {
        try {
            WeakReference<Activity> activityWeakReference = proxyActivities.remove(appId);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
            WeakReference newProxy = new WeakReference(proxy);
            proxyActivities.put(appId, newProxy);
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "addProxy error", e);
        }
    }

    public static void removeProxyAndFinish(String appId) {
        try {
            WeakReference<Activity> activityWeakReference =
                    proxyActivities.remove(appId);
            if (activityWeakReference != null) {
                activityWeakReference.get().finish();
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppStarter", "removeProxyAndFinish error", e);
        }
    }

    /**
     * With useOnce true it runs a single pass. Otherwise, after each pass, it posts itself again
     * in 15 seconds while any slot is foreground or waiting, and pauses when none is, until
     * resumeClean restarts it.
     */
    class CleanWorker implements Runnable {
        boolean useOnce = false;

        public CleanWorker() {
            this.useOnce = false;
        }

        public CleanWorker(boolean once) {
            this.useOnce = once;
        }

        @Override
        public void run() {
            try {
                RVLogger.d("AriverTriver:AppStarter", "CleanWorker in");
                // First trims active slots above the idle limit so they are released in this same
                // pass.
                if (AppManager.countActiveProcesses() > maxIdleProcessNum) {
                    RVLogger.d("AriverTriver:AppStarter", "ready clear idle");
                    cleanIdleProcesses(false);
                }
                Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                // clean all dead process status. let app launch can repersent its real status
                if (application != null) {
                    List<ProcessInfo> list = processList;
                    for (ProcessInfo index : list) {
                        String processName = getProcessName(index);
                        //glitch here. process is alive, but in free mode.
                        if (index.mStatus == ProcessInfo.STATUS_IDLE && Triver.isProcessAlive(application, processName)) {
                            index.mStatus = ProcessInfo.STATUS_WAITING;
                        } else if (!Triver.isProcessAlive(application, processName) && index.mStatus != ProcessInfo.STATUS_IDLE) {
                            resetProcess(index, ProcessInfo.STATUS_IDLE);
                        }
                    }

                    //get all process need to be clean
                    Map<String, ProcessInfo> map = new HashMap<>();
                    // Takes a snapshot of the waiting slots first, so status changes made during
                    // the release loop do not change which slots this pass handles.
                    List<ProcessInfo> waitingProcess = new ArrayList<ProcessInfo>();
                    list = processList;
                    for (ProcessInfo info : list) {
                        if (info.mStatus == ProcessInfo.STATUS_WAITING) {
                            map.put(getProcessName(info), info);
                            waitingProcess.add(info);
                        }
                    }
                    //get all running process
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) application.getSystemService
                            (Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                    Map<String, ActivityManager.RunningAppProcessInfo> allRunningProcessesMap = new HashMap<String, ActivityManager
                            .RunningAppProcessInfo>();
                    // Indexes running processes by name; getProcessName(slot) looks up a slot's
                    // pid here, and a slot missing from the map is treated as already dead.
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (!TextUtils.isEmpty(info.processName)) {
                            allRunningProcessesMap.put(info.processName, info);
                        }
                    }

                    // Only while AR is enabled, the last slot is left out of this loop. Its
                    // release goes through killForArProcess instead, which also wakes a launch
                    // that is blocked on mLock.
                    for (ProcessInfo toWaitProcess : waitingProcess) {
                        //the AR process is released by killForArProcess
                        if (arEnabled && toWaitProcess.info.equals(getLastProcess().info)) {
                            killForArProcess(application);
                            continue;
                        }
                        //process is already dead, just reset its status
                        if (!allRunningProcessesMap.containsKey(getProcessName(toWaitProcess))) {
                            RVLogger.d("AriverTriver:AppStarter", "remove dead process: " + toWaitProcess.info.mProcessName);
                            resetProcessInfo(toWaitProcess);
                            continue;
                        }
                        try {
                            RVLogger.d("AriverTriver:AppStarter", "release process: " + toWaitProcess.info.mProcessName);

                            //unlink death
                            try {
                                RVLogger.d("AriverTriver:AppStarter", "Try to unlinkToDeath");
                                if (toWaitProcess != null && toWaitProcess.info.deathCallback != null) {
                                    if (toWaitProcess.info.binder != null) {
                                        toWaitProcess.info.binder.unlinkToDeath(toWaitProcess.info.deathCallback, 0);
                                    }
                                }
                            } catch (Throwable t) {
                                //do nothing;
                            }
                            //release resource
                            try {
                                RVLogger.d("AriverTriver:AppStarter", "Try to release resource");
                                // Asks the client to release its resources with code 201,
                                // addressed by the start token of the record that bound the slot;
                                // without a death callback this throws and is ignored.
                                IpcServerUtils.sendMsgToClient("", toWaitProcess.info.deathCallback.appRecord.getStartToken(),
                                        201, "triver_process", null);
                            } catch (Throwable e) {
                                //do nothing;
                            }
                            //unbind service
                            try {
                                // Unbinds this manager's connection before stopping the service,
                                // so the service is not held alive by that binding.
                                if (toWaitProcess.info.deathCallback != null && toWaitProcess.info.deathCallback.connection != null) {
                                    application.unbindService(toWaitProcess.info.deathCallback.connection);
                                }
                                Intent intent = new Intent();
                                intent.setClass(application, toWaitProcess.info.serviceClass);
                                application.stopService(intent);

                            } catch (Exception e) {
                                //ignore
                            }

                            //remove proxy activity. if the proxy is still alive
                            try {
                                removeFromRecentTasks(toWaitProcess.info.activityClass);
                                removeProxyAndFinish(toWaitProcess.info.deathCallback.appRecord.getAppId());
                            } catch (Exception e) {
                                //ignore
                            }

                            //try to force stop process.
                            try {
                                //Some webview may load page in wml1 process, so we can not release this Process.
                                if (isWml1Process(toWaitProcess)) {
                                    // The :wml1 process is not killed: its binder and death link
                                    // are dropped and the slot goes to READY. The finally block
                                    // still runs, and there the slot is reset to IDLE only if the
                                    // process has died or maxProcessNum is 1.
                                    RVLogger.d("AriverTriver:AppStarter", "Skip wml1 release, because H5 may run in this process");
                                    toWaitProcess.info.binder = null;
                                    toWaitProcess.info.deathCallback = null;
                                    resetProcess(toWaitProcess, ProcessInfo.STATUS_READY);
                                    //skipping wml1 moves on to the next slot after the status check
                                    continue;
                                }
                                // The pid comes from the snapshot taken above.
                                ActivityManager.RunningAppProcessInfo activityInfo = allRunningProcessesMap.get(getProcessName(toWaitProcess));
                                int pid = activityInfo.pid;
                                RVLogger.d("AriverTriver:AppStarter", "kill process: " + toWaitProcess.info.mProcessName + " " +  pid);
                                android.os.Process.killProcess(pid);
                            } catch (Exception e) {
                                RVLogger.w(Log.getStackTraceString(e));
                            }

                            //finish.
                            try {
                                Map<String, Object> params = new HashMap<>();
                                params.put("targetProcess", getProcessName(toWaitProcess));
                                RVProxy.get(RVMonitor.class).flowLog("RELEASE_PROCESS_FINISH",
                                        "releaseProcess finish", "process", "", "", params);
                            } catch (Exception e) {
                                //ignore
                            }
                        } finally {
                            //Never mind the kill result. just update the status
                            Thread.sleep(1000);
                            // The one-second sleep runs in finally, so it also happens on the
                            // :wml1 skip. It holds no lock; the singleton monitor is taken only
                            // for the status update. With maxProcessNum at 1, the slot goes back
                            // to IDLE even if the kill did not take.
                            synchronized (AppManager.sInstance) {
                                if (!Triver.isProcessAlive(application, getProcessName(toWaitProcess)) || maxProcessNum == 1) {
                                    //killed
                                    resetProcessInfo(toWaitProcess);
                                } else if (!isWml1Process(toWaitProcess)) {
                                    //not killed
                                    RVLogger.e("AriverTriver:AppStarter", "Try to kill " + toWaitProcess.info.mProcessName + " but we fail");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppStarter", "CleanWorker exception:", e);
            } finally {
                // A return inside finally, so a one-off run never reposts the recurring job.
                if (useOnce) {
                    RVLogger.d("AriverTriver:AppStarter", "use once");
                    return;
                }
                //continue loop;
                if (findForegroundProcess() == null && findWaitingProcess() == null) {
                    RVLogger.d("AriverTriver:AppStarter", "pause clean");
                    workerHandler.removeCallbacks(cleanRunnable);
                } else {
                    workerHandler.postDelayed(cleanRunnable, 15000);
                }
            }
        }

        /**
         * Unlike resetProcess, this also clears the binder and death callback, so later launches
         * and preLaunchService treat the slot as unbound.
         */
        private void resetProcessInfo(ProcessInfo processInfo){
            processInfo.info.binder = null;
            processInfo.info.deathCallback = null;
            resetProcess(processInfo, ProcessInfo.STATUS_IDLE);
        }
    }

    /**
     * Describes one slot's components and its current binding. binder and deathCallback are
     * volatile because service-connection callbacks write them and the worker thread reads them.
     * equals compares the two classes and the suffix, while findProcessByInfo compares by
     * identity.
     */
    public static class ActivityInfo {
        public Class<? extends TriverSubActivity> activityClass;
        public Class<? extends IpcMsgClientService> serviceClass;
        public String mProcessName;
        public volatile IBinder binder;
        public volatile DeathCallback deathCallback;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof ActivityInfo) {
                return activityClass.equals(((ActivityInfo) obj).activityClass) &&
                        serviceClass.equals(((ActivityInfo) obj).serviceClass) &&
                        mProcessName.equals(((ActivityInfo) obj).mProcessName);
            }
            return false;
        }
    }

    /**
     * Decided by the suffix alone.
     */
    private static boolean isWml1Process(ProcessInfo processInfo) {
        return processInfo.info.mProcessName.equals(":wml1");
    }

    /**
     * Acts only while AR is enabled and the last slot is WAITING. It looks up that slot's pid by
     * process name; with no running match it returns without notifying, so a waiting launch times
     * out after one second. Otherwise it runs the same release steps as CleanWorker, without the
     * singleton monitor, and in finally resets the slot to IDLE and wakes the waiters on mLock.
     */
    private void killForArProcess(Context context) {
        if(context == null) {
            return;
        }
        RVLogger.d("AriverTriver:AppStarter", "killForArProcess");
        if (arEnabled && getLastProcess().mStatus == ProcessInfo.STATUS_WAITING) {
            if (getLastProcess().mStatus == ProcessInfo.STATUS_IDLE) {
                //it is dead? release lock
                try {
                    RVLogger.d("AriverTriver:AppStarter", "notify ar dead");
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                } catch (Exception e) {

                }
                return;
            }

            ProcessInfo processInfo = getLastProcess();
            int pid = 0;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (!TextUtils.isEmpty(runningAppProcessInfo.processName) && runningAppProcessInfo.processName.equals
                        (getProcessName(processInfo))) {
                    pid = runningAppProcessInfo.pid;
                }
            }
            // A pid of 0 means no running process matched the slot's name.
            if (pid == 0) {
                RVLogger.e("Can't find AR process pid");
                return;
            }
            try {
                RVLogger.d("AriverTriver:AppStarter", "release ar process: " + processInfo.info.mProcessName);
                //release connection
                //unlink death
                try {
                    RVLogger.d("AriverTriver:AppStarter", "Try to unlinkToDeath");
                    if (processInfo != null && processInfo.info.deathCallback != null) {
                        if (processInfo.info.binder != null) {
                            processInfo.info.binder.unlinkToDeath(processInfo.info.deathCallback, 0);
                        }
                    }
                } catch (Throwable t) {
                    //do nothing;
                }
                //release resource
                try {
                    RVLogger.d("AriverTriver:AppStarter", "Try to release resource");
                    // Code 201 asks the client to release resources, addressed by the bound
                    // record's start token; a missing callback throws and is ignored.
                    IpcServerUtils.sendMsgToClient("", processInfo.info.deathCallback.appRecord.getStartToken(),
                            201, "triver_process", null);
                } catch (Throwable e) {
                    //do nothing;
                }
                //unbind service
                try {
                    if (processInfo.info.deathCallback != null && processInfo.info.deathCallback.connection != null) {
                        context.unbindService(processInfo.info.deathCallback.connection);
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, processInfo.info.serviceClass);
                    context.stopService(intent);

                } catch (Exception e) {
                    //ignore
                }
                //remove proxy activity. if the proxy is still alive
                try {
                    removeFromRecentTasks(processInfo.info.activityClass);
                    removeProxyAndFinish(processInfo.info.deathCallback.appRecord.getAppId());
                } catch (Exception e) {
                    //ignore
                }

                try {
                    RVLogger.d("AriverTriver:AppStarter", "kill ar process: " + processInfo.info.mProcessName + " " +  pid);
                    // Kills by the pid found above.
                    android.os.Process.killProcess(pid);
                } catch (Exception e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }

                //finish.
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("targetProcess", getProcessName(processInfo));
                    RVProxy.get(RVMonitor.class).flowLog("RELEASE_PROCESS_FINISH",
                            "releaseProcess finish", "process", "", "", params);
                } catch (Exception e) {
                    //ignore
                }
            } finally {
                try {
                    // Resets the slot before notifyAll under mLock, so a launch woken in
                    // chooseLaunchActivity can already see the last slot as IDLE.
                    synchronized (mLock) {
                        RVLogger.d("AriverTriver:AppStarter", "AR killed, notify ar dead");
                        processInfo.info.binder = null;
                        processInfo.info.deathCallback = null;
                        resetProcess(processInfo, ProcessInfo.STATUS_IDLE);
                        mLock.notifyAll();
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    /**
     * Process status: idle, ready, foreground, background, waiting to be released and last used.
     * For idle, we don't care about its binder since it is not running.
     */
    static class ProcessInfo {
        public static int STATUS_IDLE = 0; //process not created
        public static int STATUS_READY = 1; //process binded, but not running an activity
        public static int STATUS_FOREGROUND = 2; //active at screen
        public static int STATUS_BACKGROUND = 3; //active at background
        public static int STATUS_WAITING = 4; //waiting to be release
        public static int STATUS_LAST_USED = 5; //used first for the next launch

        /**
         * Starts IDLE; resetProcess also clears the app id and start token whenever it sets a
         * status.
         */
        public int mStatus = STATUS_IDLE;
        public ActivityInfo info;
        public String mAppId;
        /**
         * 0 after any reset; resolveLaunchActivity matches a preloaded record to its slot by this
         * value.
         */
        public long startToken;
        /**
         * Set only by setTaskId; nothing else in this class reads it.
         */
        public int taskId;
        public ProcessInfo(ActivityInfo info) {
            this.info = info;
        }
        @Override
        public String toString() {
            return "ProcessInfo:"
                    + info.mProcessName + ",status:" + mStatus + ",appId:" + mAppId + ",apptoken:"+ startToken;
        }
    }

    /**
     * Links one slot's binding to what happens when its binder dies. It keeps the application
     * context, the service connection and the app record, which CleanWorker and killForArProcess
     * also use to address the release message and to unbind.
     */
    public class DeathCallback implements IBinder.DeathRecipient {

        private ActivityInfo info;
        private ServiceConnection connection;
        private Context mContext;
        private RVAppRecord appRecord;

        public DeathCallback(Context context, ActivityInfo info, RVAppRecord appRecord, ServiceConnection connection) {
            // Keeps the application context rather than the context passed in, so the callback
            // does not hold an activity.
            this.mContext = context.getApplicationContext();
            this.connection = connection;
            this.info = info;
            this.appRecord = appRecord;
        }

        @Override
        public void binderDied() {
            // If the process still reports alive it returns early. Otherwise it finishes the
            // proxy, unregisters the IPC channel, resets the slot through removeFromStack with
            // reuse, unbinds, and posts the processDiedPreload extension to the UI executor. Every
            // path, including the early return, runs finally, which marks the slot WAITING, so the
            // next clean pass releases or resets it.
            synchronized (AppManager.sInstance) {
                try {
                    RVLogger.d("AriverTriver:AppStarter", "binderDied in: " + info.serviceClass);
                    //binderDied is called, but process is still running?
                    if (Triver.isProcessAlive(mContext, getProcessName(info))) {
                        return;
                    }
                    if (mContext != null && connection != null) {
                        if (appRecord != null) {
                            removeProxyAndFinish(appRecord.getAppId());
                            IpcChannelManager.getInstance().unRegisterClientChannel(appRecord.getStartToken());
                            // removeFromStack takes the singleton monitor again; this is allowed
                            // because the thread already holds it.
                            AppManager.getInstance().removeFromStack(appRecord.getAppId(), true);
                        }
                        try {
                            if (connection != null) {
                                mContext.unbindService(connection);
                            }
                        } catch (Throwable throwable) {
                        }

                        // The preload extension runs on the UI executor, outside this method and
                        // its lock.
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                            @Override
                            public void run() {
                                OnPreloadPoint preloadPoint = ExtensionPoint.as(OnPreloadPoint.class).create();
                                preloadPoint.processDiedPreload();
                            }
                        });
                    }
                } catch (Exception e) {
                    RVLogger.e("AriverTriver:AppStarter", "binderDied exception:", e);
                } finally {
                    markWaiting(findProcessByInfo(info));
                }
            }
        }
    }
}

/*
 * Runs two stages of post-launch work and reports launch timing. init reads a stored device score
 * to choose a delay window, posts a fallback accurate-boot message at the window's start, and
 * listens for APM launch events. Whichever comes first, the listener event (type 0, time 4) or the
 * fallback, runs AccurateBootFinishedJobList once under accurateBootLock. It then posts the
 * boot-finished message after the window's width, and that message runs BootFinishedJobList once
 * under bootLock. The static reportLaunchCompleted sends timing parameters derived from BootTime
 * stamps at most once per process, then runs ApmBootFinishJobList.
 */
package com.milavan.wireless;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.initscheduler.InitScheduler;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.monitor.BoosterStageMonitor;
import com.milavan.wireless.monitor.MilavanAppStartUpMonitor;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;

import java.util.HashMap;

public class CNApmRegister {
    private static final int MSG_BOOT_FINISHED = 1;
    private static final int MSG_ACCURATE_BOOT_FINISHED = 2;
    /**
     * The defaults apply only when the score is 90 or more. With no stored score the value read is
     * 60, which takes the slowest window.
     */
    private static final int DEFAULT_MIN_DELAY_MS = 4000;
    private static final int DEFAULT_MAX_DELAY_MS = 6000;
    private Application mApplication;
    private volatile boolean accurateBootFinished = false;
    private volatile boolean mIsBootFinished;
    /**
     * The gap between the accurate stage and the boot-finished stage. It keeps 1000 until init
     * overwrites it with the window's width.
     */
    private int bootFinishedDelayMs = 1000;
    /**
     * These zero-length arrays serve only as monitors. They are static, so all instances share
     * them.
     */
    private static final byte[] bootLock = new byte[0];
    private static final byte[] accurateBootLock = new byte[0];

    public static final String END_PAGE_KEY = "end_page";
    public static final String VERSION_KEY = "version";
    public static final String LAUNCH_TIME_KEY = "launchTime";
    public static final String WELCOME_COST_TIME_KEY = "welcomeCostTime";
    public static final String HOME_FRAGMENT_COST_TIME_KEY = "homeFragmentCostTime";
    public static final String AD_ACTIVITY_COST_TIME_KEY = "adActivityCostTime";
    public static final String INIT_FLOW_TIME_KEY = "initFlowTime";
    public static final String END_PAGE_START_TIME_KEY = "endPageStartTime";
    public static final String END_PAGE_COST_TIME_KEY = "endPageCostTime";
    public static final String welcomeActivityStartTimeKey = "welcomeActivityStartTime";
    public static final String havePackageKey = "havePackage";
    public static final String stayPageKey = "stayPageWhenComplate";

    // flag
    public static boolean launchReported = false;
    public static boolean extraLaunchFlag = false;
    public static boolean extraBootFlag = false;
    // Read by BootFinishedJobList; nothing in the app sets them yet.
    public static boolean adEnded = false;
    public static boolean homeLoaded = false;


    /**
     * Example: a score of 80 gives a 5000 to 7000 ms window. The fallback fires 5000 ms after
     * init, and BootFinishedJobList runs 2000 ms after the accurate stage. The default score of 60
     * gives a 7000 to 8500 ms window, so the gap is 1500 ms.
     */
    public void init(Application application) {
        this.mApplication = application;
        int deviceLevel = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        int delayMinMilliSeconds = DEFAULT_MIN_DELAY_MS;
        int delayMaxMilliSeconds = DEFAULT_MAX_DELAY_MS;
        if (deviceLevel >= 75 && deviceLevel < 90) {
            delayMinMilliSeconds = 5000;
            delayMaxMilliSeconds = 7000;
        } else if (deviceLevel < 75) {
            delayMinMilliSeconds = 7000;
            delayMaxMilliSeconds = 8500;
        }
        this.bootFinishedDelayMs = delayMaxMilliSeconds - delayMinMilliSeconds;

        // The fallback makes the accurate stage run even if the launch listener never reports the
        // matching event.
        mHandler.sendEmptyMessageDelayed(MSG_ACCURATE_BOOT_FINISHED, delayMinMilliSeconds);
        ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
            @Override
            public void onLaunchChanged(int type, int time) {
                Log.i("INIT_SCHEDULER", "------------type--------" + type);
                // Only this type and time pair ends the accurate stage. Any other event is just
                // logged.
                if (type == 0 && time == 4) {
                    synchronized (accurateBootLock) {
                        // The flag is checked under the same lock the handler uses, so the
                        // listener and the fallback can't both run the job list.
                        if (!accurateBootFinished) {
                            accurateBootFinished = true;
                            // The pending fallback is dropped because the stage has already
                            // started here.
                            mHandler.removeMessages(MSG_ACCURATE_BOOT_FINISHED);
                            AccurateBootFinishedJobList.init(application);
                            mHandler.sendEmptyMessageDelayed(MSG_BOOT_FINISHED, bootFinishedDelayMs);
                        }
                    }
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * every message below is handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BOOT_FINISHED) {
                synchronized (CNApmRegister.bootLock) {
                    // A repeated MSG_BOOT_FINISHED after the first does nothing.
                    if (!mIsBootFinished) {
                        mIsBootFinished = true;
                        BootFinishedJobList.init(mApplication);
                    }
                }
            } else if (msg.what == MSG_ACCURATE_BOOT_FINISHED) {
                synchronized (accurateBootLock) {
                    if (!accurateBootFinished) {
                        accurateBootFinished = true;
                        AccurateBootFinishedJobList.init(mApplication);
                        // 正常启动流程结束后延迟执行BootFinishedJob
                        mHandler.sendEmptyMessageDelayed(MSG_BOOT_FINISHED, bootFinishedDelayMs);
                    }
                }
            }
        }
    };

    /**
     * Stats go out only on the first call, but ApmBootFinishJobList.init runs on every call.
     */
    public static void reportLaunchCompleted(HashMap<String, Object> stayMap) {
        reportLaunchStats(stayMap);
        ApmBootFinishJobList.init();
    }

    private static void reportLaunchStats(HashMap<String, Object> stayMap) {
        // The flag is set before the time check below. A first call that fails that check
        // therefore sends nothing and also blocks every later report.
        if(launchReported) {
            return;
        }
        launchReported = true;
        long welcomeActivityTime;
        long homepageActivityTime = 0;
        long welcomeCostTime;
        long adActivityCostTime;
        long adActivityStartTime;
        long homeFragmentCostTime;
        long welcomeActivityStartTime;
        long homepageFragmentStartTime;
        long endPageStartTime;
        long endPageCostTime;

        // The report needs both timestamps to be set and the call to come within 20000 ms of app
        // creation.
        if (
                BootTime.mainActivityCreateTime > 0 &&
                        BootTime.appCreateTime > 0 &&
                        (SystemClock.elapsedRealtime() - BootTime.appCreateTime) <= 20000l
        ) {
            int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            welcomeActivityTime = BootTime.mainActivityCreateTime - BootTime.appCreateTime;
            // A nonzero initJobsStartTime means launch ended on the ad page. Example: appCreate
            // 1000, mainActivity 1300, initJobsStart 2500, now 4000. That gives
            // welcomeActivityTime 300, welcomeCost 1200, endPageStart 1500, adCost and endPageCost
            // 1500, and launchTime 3000.
            boolean endWithAdPage = BootTime.initJobsStartTime != 0;
            if (endWithAdPage) {
                adActivityCostTime = SystemClock.elapsedRealtime() - BootTime.initJobsStartTime;
                welcomeCostTime = BootTime.initJobsStartTime - BootTime.mainActivityCreateTime;
                welcomeActivityStartTime = welcomeActivityTime;
                homepageFragmentStartTime = 0;
                endPageStartTime = BootTime.initJobsStartTime - BootTime.appCreateTime;
                adActivityStartTime = endPageStartTime;
                endPageCostTime = adActivityCostTime;
                homeFragmentCostTime =0;
            } else {
                // On the home path, costs are measured from homePageShowTime. The fragment start
                // uses firstFrameTime when it is set and is 0 otherwise.
                homeFragmentCostTime = SystemClock.elapsedRealtime() - BootTime.homePageShowTime;
                welcomeCostTime = BootTime.homePageShowTime - BootTime.mainActivityCreateTime;
                welcomeActivityStartTime = welcomeActivityTime;
                homepageActivityTime = BootTime.homePageShowTime - BootTime.appCreateTime;
                homepageFragmentStartTime = BootTime.firstFrameTime > 0 ? BootTime.firstFrameTime - BootTime.appCreateTime : 0;
                adActivityCostTime = 0;
                adActivityStartTime = 0;
                endPageStartTime = homepageFragmentStartTime;
                endPageCostTime = homeFragmentCostTime;
            }

            HashMap<String, String> paramsMap = new HashMap<>(16);
            String endPage = endWithAdPage ? "ad_page" : "home_page";
            paramsMap.put(END_PAGE_KEY, endPage);
            paramsMap.put(VERSION_KEY, SharedPreUtils.getInstance().getCurrentEditionVersion());
            paramsMap.put("deviceScore", String.valueOf(deviceScore));
            // A null stayMap gives "false", and a map without the key gives "null".
            paramsMap.put(havePackageKey, String.valueOf(stayMap != null ? stayMap.get(havePackageKey) : false));
            // The stay page is sent only for a home-page ending. A null map gives "unknow".
            if(!endWithAdPage){
                paramsMap.put(stayPageKey, String.valueOf(stayMap != null ? stayMap.get(stayPageKey) : "unknow"));
            }

            paramsMap.put(LAUNCH_TIME_KEY, String.valueOf(SystemClock.elapsedRealtime() - BootTime.appCreateTime));
            paramsMap.put(WELCOME_COST_TIME_KEY, String.valueOf(welcomeCostTime));
            paramsMap.put(HOME_FRAGMENT_COST_TIME_KEY, String.valueOf(homeFragmentCostTime));
            paramsMap.put(AD_ACTIVITY_COST_TIME_KEY, String.valueOf(adActivityCostTime));
            paramsMap.put(INIT_FLOW_TIME_KEY, String.valueOf(InitScheduler.getCostTimeMap().get("Main Flow")));
            paramsMap.put("welcomeActivityTime", String.valueOf(welcomeActivityTime));
            paramsMap.put("homepageActivityTime", String.valueOf(homepageActivityTime));

            // The click event goes out before the three start and cost keys are added, so only the
            // startup monitor below receives those keys.
            MilavanUT.ctrlClick("Page_CNHome", "apm_deviceScore", paramsMap);
            paramsMap.put(welcomeActivityStartTimeKey, String.valueOf(welcomeActivityStartTime));
            paramsMap.put(END_PAGE_START_TIME_KEY, String.valueOf(endPageStartTime));
            paramsMap.put(END_PAGE_COST_TIME_KEY, String.valueOf(endPageCostTime));
            MilavanLog.i("INIT_SCHEDULER","MILAVAN APM LAUNCH_COMPLETED  endPage=" + endPage + "\n launchToTalTime=" + paramsMap.get(LAUNCH_TIME_KEY) + " welcomeActivityStartTime=" + welcomeActivityStartTime + " adActivityStartTime=" + adActivityStartTime + " " +
                    "homepageActivityStartTime=" + homepageActivityTime + " homepageActivityEndFragment=" + paramsMap.get(stayPageKey) + " homeFragmentStartTime=" + homepageFragmentStartTime + "\n " +
                    "initFlowTime=" + String.valueOf(InitScheduler.getCostTimeMap().get("Main Flow")) + " welcomeCostTime=" + welcomeCostTime +  " homeFragmentCostTime=" + homeFragmentCostTime + " adActivityCostTime=" + adActivityCostTime + "\n " +
                    "deviceScore=" + deviceScore);
             MilavanLog.i("INIT_SCHEDULER","INIT_FLOW DETAIL:\n" + BootTime.bootLog.toString());

            BoosterStageMonitor.init();
            BoosterStageMonitor.commitInitStats();
            MilavanAppStartUpMonitor.init();
            MilavanAppStartUpMonitor.commitStartUpStats(paramsMap);
        }
    }
}

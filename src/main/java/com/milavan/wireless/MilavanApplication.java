/*
 * Sets up the app process in two phases, each gated on privacy consent in SimpleLaunchSP.
 * attachBaseContext records the boot time, publishes the static application handles and decides
 * debug mode from whether a mock class is present; with consent it then installs hooks and records
 * the start time. onCreate sets the theme and stage, registers activity callbacks in the main
 * process, and with consent continues into onCreateImpl. In the main process, onCreateImpl runs
 * the init scheduler on a background task while the calling thread does APM, image loader and view
 * preloading, with three CountDownLatches joining the two. Other processes call
 * initServiceWithAllProcess directly. Almost every method first checks $ipChange and, when it is
 * set, hands the call to it instead of running its own body.
 */
package com.milavan.wireless;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import anet.channel.AwcnConfig;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.initscheduler.IJobFinishCallback;
import com.alibaba.android.initscheduler.listener.InitJobExceptionListener;
import com.alibaba.ha.adapter.AliHaConfig;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.alibaba.ip.server.InstantPatcher;
import com.velrinix.wrieless.advertisement.ui.util.ScreenUtils;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.utils.ThirdCallHandler;
import com.milavan.wireless.cnprefetch.launcher.TScheduleLauncher;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.NetworkChangeReceiver;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.init.Initscheduler.InitHelper;
import com.milavan.wireless.components.init.Initscheduler.commonimpl.GuoGuoServiceProxy;
import com.milavan.wireless.components.init.Initscheduler.initjob.CSJSDKColdLaunchInitiatorWrapper;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageLoaderInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MiniAppInitWrapper;
import com.milavan.wireless.components.init.Initscheduler.initjob.ViewInflatePreLoadJob;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.nativelib.SoLoaderBeforeAction;
import com.milavan.wireless.components.safemode.SafeModeManager;
import com.milavan.wireless.components.safemode.action.SafeModeDoradoAction;
import com.milavan.wireless.components.safemode.action.SafeModeMmSplashAction;
import com.milavan.wireless.components.statistics.ads.AdsExposureStatistics;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.component.DaggerAppComponent;
import com.milavan.wireless.dagger.module.AppModule;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.hook.ActivityThreadHook;
import com.milavan.wireless.monitor.mtop.SessionLogManager;
import com.milavan.wireless.monitor.page.CNPageInfo;
import com.milavan.wireless.monitor.page.CNPageLifecycleManager;
import com.milavan.wireless.monitor.page.ICNPageVisibilityChangeCallback;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.soloader.SystemHook;
import com.milavan.wireless.timeline.TimeLineReportLifecycleCallbacks;
import com.milavan.wireless.uc.UCCoreManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.CaiCrashHandler;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Inject;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.utils.hook.CallThirdHandleProxy;
import com.milavan.wireless.utils.hook.StartActivityHookUtils;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.tmall.wireless.disguiser.TMDisguiser;
import com.ut.device.UTDevice;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLifecycleHandler;
import unnamed.ActivityLifecycleTracker;
import unnamed.ApmPageFilter;
import unnamed.ApmSwitches;
import unnamed.ChannelUtils;
import unnamed.DebugEnterLifecycleCallbacks;
import unnamed.ErrorReporter;
import unnamed.FpsSampler;
import unnamed.HomePageLauncher;
import unnamed.PageLaunchLifecycleCallbacks;
import unnamed.PageVisibilityReporter;
import unnamed.ReplayUtils;

public class MilavanApplication extends CommonLibraryApplication {
    /**
     * When this holds an IpChange, each guarded method passes its key string and arguments to
     * ipc$dispatch, returns that result and skips its own body. Each anonymous class below has its
     * own copy of the field, so it is checked separately.
     */
    public static transient volatile IpChange $ipChange;
    public static volatile boolean sHasUCInited;
    public static Runnable sUCInitFinishRunnable;
    /**
     * Storage3 key holding the last launch date in the yyyy-MM-dd form of simpleDateFormat.
     */
    private static final String KEY_LAST_LAUNCHER_TIME = "LAST_LAUNCHER_TIME";
    private static final String TAG = MilavanApplication.class.getName();
    /**
     * Set in attachBaseContext before any other step; getInstance returns null before that point.
     */
    private static MilavanApplication sInstance;
    /**
     * Set only at the start of onCreateImpl, so it stays null while privacy consent is missing.
     */
    public static MilavanApplication sApp = null;
    /** The application as a context, set with sInstance in attachBaseContext. */
    public static Context applicationContext;
    /** The same application, typed as Application, for initializers that need one. */
    public static Application application;
    /** A launch time mark; StepDirector resets it to 0 once the application is created. */
    public static long sLaunchTime;
    /**
     * Makes recordStartTime write at most once per process, although both attachBaseContextImpl
     * and initServiceWithMainProcess call it.
     */
    public boolean hasRecordStartTime = false;
    /**
     * ONLINE unless a debug build picks another stage in initStage, or saveEnv switches it for
     * this run.
     */
    private static Stage mStage = Stage.ONLINE;
    /** True until the address topic of the signed-in user is initialised (CDSSInitJob, login). */
    public static boolean CDSS_SYNC_ADDRESS = true;
    /** The user whose topics were last initialised at login. */
    public static String CUR_LOGIN_USERID;
    private com.milavan.wireless.dao.DaoSession mDaoSession;
    public static Map<String, Long> sPageTime = new ConcurrentHashMap();

    /**
     * Opened by the scheduler's job-finish callback when index 2 ends;
     * newInitServiceWithAllProcess waits on it before it starts APM. All three latches have a
     * count of 1, so once opened they stay open for the process.
     */
    private static final CountDownLatch level3Lath = new CountDownLatch(1);
    /**
     * Opened by the background task in newInitServiceWithAllProcess after
     * initServiceWithAllProcess returns, so the calling thread can wait for it.
     */
    private static final CountDownLatch mainLath = new CountDownLatch(1);
    /**
     * Opened by the finish callback given in initTTSdk; checkAndWaitTTLath waits on it with a time
     * limit.
     */
    private static final CountDownLatch ttInitJobLath = new CountDownLatch(1);
    private static Activity currentActivity = null;

    /**
     * Formats only to the day, so two launches on the same calendar day in the default time zone
     * give the same string.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * False until recordIsAppFirstLaunchToday runs and sets it.
     */
    private boolean isAppFirstLaunchToday = false;

    /** Filled by the app component's inject(MilavanApplication), when component() first builds it. */
    @Inject
    SharedPreUtils mSharedPreUtils;

    /** The app-wide object graph, built on first use; building it also injects this application. */
    private AppComponent mAppComponent;

    /**
     * Synchronized so that concurrent first callers build a single graph. inject runs once, right
     * after the build, so mSharedPreUtils stays null until the first call.
     */
    public synchronized AppComponent component() {
        if (mAppComponent == null) {
            mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
            mAppComponent.inject(this);
        }
        return mAppComponent;
    }

    public static MilavanApplication getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MilavanApplication) ipChange.ipc$dispatch("ed5e03ff", new Object[0]);
        }
        return sInstance;
    }

    /** The leak watcher that fragments hand themselves to when they are destroyed. */
    public static PerformanceCheckHandler getRefWatcher(Context context) {
        return PerformanceCheckHandler.getInstance();
    }

    /** getInstance under the name the agoo handlers call. */
    public static MilavanApplication instance() {
        return getInstance();
    }

    /**
     * Returns the value set by the last recordIsAppFirstLaunchToday or
     * recordIsAppFirstLaunchTodayWhenBackground; false if neither has run.
     */
    public boolean isAppFirstLaunchToday() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b8fe2f40", new Object[]{this})).booleanValue();
        }
        return isAppFirstLaunchToday;
    }

    /**
     * Compares today's formatted date with the stored one. On a fresh install the stored value is
     * null and TextUtils.equals returns false, so the flag becomes true and today is saved. A
     * second call on the same day matches the saved string and sets the flag back to false, even
     * in the same process.
     */
    public void recordIsAppFirstLaunchToday() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a42efeb", new Object[]{this});
            return;
        }
        String lastLaunchTime = ServiceLocator.instance.getStorage3().getString(KEY_LAST_LAUNCHER_TIME, null);
        String currDateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (TextUtils.equals(currDateStr, lastLaunchTime)) {
            isAppFirstLaunchToday = false;
        } else {
            isAppFirstLaunchToday = true;
            ServiceLocator.instance.getStorage3().saveString(KEY_LAST_LAUNCHER_TIME, currDateStr);
        }
    }

    /**
     * 应用在后台的时候
     */
    public void recordIsAppFirstLaunchTodayWhenBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad404513", new Object[]{this});
            return;
        }
        // Clears the flag without touching storage, so the next launch on the same day still finds
        // today's date saved.
        isAppFirstLaunchToday = false;
    }

    /**
     * onCreate calls this only with consent, but the consent-dependent steps inside are checked
     * again. A call made before consent therefore only does the parts that need no consent.
     */
    public void onCreateImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c53c782", new Object[]{this});
            return;
        }
        sApp = this;

        // Registered before any later step, so it is in place for everything initialised after it.
        CNMtopBusinessUtils.registerMtopMonitor(SessionLogManager.getInstance());

        // Debug-only tooling; the interceptor setting below defaults to true when it has never
        // been stored.
        if (AppUtils.isDebugMode) {
            ReplayUtils.instance.writeSessionToSharedPrefs();
            ReplayUtils.instance.initBehaveReplay();
            initTMDisguiser();
            initStetho();
            CaiCrashHandler.getInstance().init(AppUtils.isDebugMode);
            if (SimpleLaunchSP.getInstance().getBooleanStorage("open_interceptor_when_app_init", true)) {
                TMDisguiser.init(this, true);
            }
        }
        if (isMainProcess()) {
            //注册生命周期监听
            regCNPageLifeCycle();
            //注册亮屏灭屏广播
            registerScreenReceiver();
            //监听网络变化
            registerNetWorkChange();

            // NotificationChannel exists only from Android O on, so older releases skip the call.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                createNotificationChannel();
            }

            if (SimpleLaunchSP.hasPrivacyAgreed()) {
                //在前台初始化的服务
                initServiceWithMainProcess();
            }

            //推荐赢现金浮层复活预加载
            initRecommendRewardFloat();
        }

        // Called in every process, before and regardless of the consent check.
        UCCoreManager.Companion.getManager();
        if (SimpleLaunchSP.hasPrivacyAgreed()) {
            if (AppUtils.isDebug()) {
                SimpleLaunchSP.ABLE_USE_NORMAL_SP = true;
            }

            // The main process records the end of preparation and then runs
            // newInitServiceWithAllProcess, which blocks this thread until its latches open. Other
            // processes run the scheduler synchronously on this thread.
            if (isMainProcess()) {
                BootTimeStats.appPrepareEndTime = SystemClock.elapsedRealtime();
                newInitServiceWithAllProcess();
                doSomethingAboutCacheMonitor();
                CallThirdHandleProxy.setThirdCallHandle(ThirdCallHandler.INSTANCE);
            } else {
                initServiceWithAllProcess();
            }
        }
    }

    /**
     * Posts two delayed tasks to the UI thread: after 2500 ms it deletes the previous launch's
     * file record, and after 3000 ms it passes storage monitoring to a TaskManager background
     * task. Because the deletion has the shorter delay, it runs before the monitoring is queued.
     */
    private void doSomethingAboutCacheMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7150bd", new Object[]{this});
            return;
        }
        //启动时删除上次启动文件记录
        ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                ServiceLocator.instance.getSanBoxCache2().deleteFileNextLaunchRecord();
            }
        }, 2500);

        //缓存上报
        ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                TaskManager.getInstance().postTask(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        ServiceLocator.instance.getSanBoxCache2().monitorStorageInfo();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Initialises the page lifecycle manager with this application, then reports only pages that
     * become invisible; the visible callback does nothing past its dispatch check.
     */
    private void regCNPageLifeCycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("805c6643", new Object[]{this});
            return;
        }
        CNPageLifecycleManager.Companion.getInstance().init(this);
        CNPageLifecycleManager.Companion.getInstance().addVisibilityChangeCallback(new ICNPageVisibilityChangeCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageInvisible(@NotNull CNPageInfo page) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("af651e1b", new Object[]{this, page});
                    return;
                }
                PageVisibilityReporter.INSTANCE.reportInvisible(page);
            }

            @Override
            public void onPageVisible(@NotNull CNPageInfo page) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("abfe6276", new Object[]{this, page});
                    return;
                }
            }
        });
    }

    /**
     * Order matters: the stage is set before anything reads getStage, and activity callbacks are
     * registered in the main process before the consent gate, so they are active even while
     * consent is missing.
     */
    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        ThemeUtils.INSTANCE.init();
        //初始化当前环境
        initStage();
        if (isMainProcess()) {
            //Router拦截Activity
            registerActivityLifecycleCallbacks();
        }
        if (!SimpleLaunchSP.hasPrivacyAgreed()) {
            return;
        }
        onCreateImpl();
    }

    /**
     * Any Throwable from TMDisguiser.init is swallowed and gives false; onCreateImpl ignores the
     * result.
     */
    private boolean initTMDisguiser() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cc1ed55", new Object[]{this})).booleanValue();
        }
        try {
            TMDisguiser.init(this);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The actions are added to SafeModeManager before start, so they are registered when it
     * starts. The patch from InstantPatcher is applied next, and recordStartTime does nothing if
     * attachBaseContextImpl already recorded the time.
     */
    public static void initServiceWithMainProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43071a92", new Object[0]);
            return;
        }
        SafeModeManager.getInstance().addAction(new SafeModeMmSplashAction());
        SafeModeManager.getInstance().addAction(new SafeModeDoradoAction());
        SafeModeManager.getInstance().start();

        //热修复
        InstantPatcher.create(MilavanApplication.getInstance()).applyPatch();
        MilavanApplication.getInstance().recordStartTime();
    }

    /**
     * Splits start-up across two threads. A BG_TOP task registers the job-finish callback, then
     * runs initServiceWithAllProcess, stamps timeRec[0] and opens mainLath. This thread starts the
     * TT SDK, waits on level3Lath with no timeout, runs APM, image loader and view preloading, and
     * stamps timeRec[1]. It then waits on mainLath and the TT latch. The array lets the anonymous
     * task write a value this method reads after await, which makes that write visible.
     */
    public static void newInitServiceWithAllProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2722a420", new Object[0]);
            return;
        }
        long[] timeRec = new long[2];
        TaskManager.getInstance().executeWithPriority(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                //KeyFlow监控
                com.alibaba.android.initscheduler.b.a(new IJobFinishCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void jobFinish(int index) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("93921aac", new Object[]{this, new Integer(index)});
                            return;
                        }
                        // Only index 2 opens the latch; other indices are ignored, and a repeated
                        // countDown on an open latch has no effect.
                        if (index == 2) {
                            level3Lath.countDown();
                            MilavanLog.i("INIT_SCHEDULER", "level2执行结束，放开主线程锁");
                        }
                    }
                });

                //所有进程初始化
                MilavanApplication.initServiceWithAllProcess();
                timeRec[0] = SystemClock.elapsedRealtime();
                MilavanLog.i("INIT_SCHEDULER", "initHelper执行结束");
                MilavanLog.i("CN_DEVICE", "{\"width\":" + ScreenUtils.getScreenWidth(MilavanApplication.getInstance()) + ",\"height\":" + ScreenUtils.getScreenHeight(MilavanApplication.getInstance()) + "}");
                mainLath.countDown();
            }
        }, Priority.BG_TOP);
        try {
            // Started before the wait so the TT SDK can initialise while this thread is blocked on
            // level3Lath.
            initTTSdk();
            level3Lath.await();
            MilavanLog.i("INIT_SCHEDULER", "原期望和level3并行的任务，开始执行");
            long start = SystemClock.elapsedRealtime();
            initApm();
            long end_1 = SystemClock.elapsedRealtime();
            // Each step's duration is stored in the scheduler's map under its own key; the next
            // step measures from the previous end, so the three values cover one continuous span.
            com.alibaba.android.initscheduler.b.mH().put("apm", end_1 - start);

            ImageLoaderInitJob imageLoaderInitJob = new ImageLoaderInitJob();
            imageLoaderInitJob.execute("");
            long end_2 = SystemClock.elapsedRealtime();
            com.alibaba.android.initscheduler.b.mH().put("imageloader", end_2 - end_1);

            new ViewInflatePreLoadJob().execute("");
            long end_3 = SystemClock.elapsedRealtime();
            com.alibaba.android.initscheduler.b.mH().put("viewPreInflate", end_3 - end_2);
            timeRec[1] = SystemClock.elapsedRealtime();
            MilavanLog.i("INIT_SCHEDULER", "application内的主线程任务执行结束");
            mainLath.await();
            checkAndWaitTTLath();
            // Positive when this thread finished after the background scheduler. For example,
            // timeRec[0] at 1000 ms and timeRec[1] at 1150 ms store 150 under
            // init_application_diff.
            long diff = timeRec[1] - timeRec[0];
            MilavanLog.i("INIT_SCHEDULER", "application内的主线程任务和initHelper差值为：" + diff);
            com.alibaba.android.initscheduler.b.mH().put("init_application_diff", diff);


        } catch (Throwable e) {
            InitHelper.reportException(e);
        }
    }

    private static void initTTSdk() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78c19e11", new Object[0]);
            return;
        }
        // The finish callback is the only thing that opens ttInitJobLath.
        CSJSDKColdLaunchInitiatorWrapper.getInstance().init(new CSJSDKColdLaunchInitiatorWrapper.TTInitFinishCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void finish() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("44908f9a", new Object[]{this});
                    return;
                }
                ttInitJobLath.countDown();
            }
        });
    }

    /**
     * Waits up to the wrapper's maximum wait time in milliseconds. A timeout sets the wrapper's
     * debug mode to true; finishing in time sets it to false. An interruption is only logged and
     * leaves the mode unchanged.
     */
    private static void checkAndWaitTTLath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7fd5a14", new Object[0]);
            return;
        }
        try {
            boolean result = ttInitJobLath.await(CSJSDKColdLaunchInitiatorWrapper.getInstance().getMaxWaitTime(), TimeUnit.MILLISECONDS);
            if (!result) {
                MilavanLog.w("INIT_SCHEDULER", "ttInitJob执行超时");
                CSJSDKColdLaunchInitiatorWrapper.getInstance().setDebugMode(true);
            } else {
                MilavanLog.i("INIT_SCHEDULER", "ttInitJob执行未超时");
                CSJSDKColdLaunchInitiatorWrapper.getInstance().setDebugMode(false);
            }
        } catch (Exception e) {
            MilavanLog.e("INIT_SCHEDULER", "等待ttInitJob异常", e);
        }
    }

    public static void initServiceWithAllProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c48f9e0", new Object[0]);
            return;
        }

        // Network settings are applied before the scheduler runs, so its jobs see them.
        AwcnConfig.setTbNextLaunch(true);
        AwcnConfig.setNetworkDetectEnable(true);
        AwcnConfig.setHttp3Enable(true);

        // The service proxy gets the application as its context before it is handed to
        // com.alibaba.android.common.b.
        ServiceProxy apmProxy = new GuoGuoServiceProxy(null);
        apmProxy.setApplicationContext(MilavanApplication.getInstance());
        com.alibaba.android.common.b.a(apmProxy);

        // The init actions and the exception listener must be registered before execute, or the
        // run has nothing to do and no one to report to.
        com.alibaba.android.initscheduler.b.V(InitHelper.buildInitActions());
        com.alibaba.android.initscheduler.b.a(new InitJobExceptionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void exception(Exception e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9e642af0", new Object[]{this, e});
                    return;
                }
                InitHelper.reportException(e);
            }

            @Override
            public void waitKeyFlowTimeout(Exception e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("bcbd7f36", new Object[]{this, e});
                    return;
                }
                // A key-flow wait timeout is reported as an error event under CN_EXCEPTION_ERROR
                // as well as logged.
                ErrorReporter.report(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", e);
                MilavanLog.e("INIT_SCHEDULER", "等待keyFlow完成5s超时");
            }
        });

        com.alibaba.android.initscheduler.b.execute("app_init_action");

        // Only the :tools process also initialises the mini-app runtime, after the scheduler run.
        if (isToolProcess()) {
            MiniAppInitWrapper.init();
        }

    }

    /**
     * Resolves the process name again on each call. A null name from the lookup compares unequal,
     * so the process counts as not main.
     */
    private static boolean isMainProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("97b74977", new Object[0])).booleanValue();
        }
        String processName = getProcessName(MilavanApplication.getInstance(), android.os.Process.myPid());
        return "com.milavan.wireless".equals(processName);
    }

    private static boolean isToolProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ee871438", new Object[0])).booleanValue();
        }
        String processName = getProcessName(MilavanApplication.getInstance(), android.os.Process.myPid());
        return TextUtils.equals("com.milavan.wireless:tools", processName);
    }

    /**
     * On Android P and later, the static Application.getProcessName is used, which names the
     * calling process and ignores context and pid. Earlier releases search the running processes
     * for the pid. Each call also writes a log line.
     */
    public static String getProcessName(Context context, int pid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6ec675fa", new Object[]{context, new Integer(pid)});
        }
        String processName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = getProcessName();
            Log.i(TAG, ">=Android P, getProcessName: " + processName);
        } else {
            processName = getProcessNameByActivityService(context, pid);
            Log.i(TAG, "<Android P, getProcessName: " + processName);
        }
        return processName;
    }

    /**
     * Returns null when the system gives no process list or no entry matches the pid.
     */
    private static String getProcessNameByActivityService(Context context, int pid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6494fc33", new Object[]{context, new Integer(pid)});
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfoList) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * An empty or missing nickname is replaced with defaultUserName. The app key follows the
     * current stage, and the same application instance fills both the application and context
     * fields.
     */
    public static AliHaConfig buildAliHaConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AliHaConfig) ipChange.ipc$dispatch("b0b5ffef", new Object[0]);
        }
        String nickName = LoginUserInfoUtils.getInstance().getNickName();

        if (TextUtils.isEmpty(nickName)) {
            nickName = "defaultUserName";
        }

        String channel = ChannelUtils.getChannel(MilavanApplication.getInstance());
        String version = AppUtils.getAppVerName(MilavanApplication.getInstance());
        // 1.初始化应用信息，必填参数
        AliHaConfig config = new AliHaConfig();
        //是否是阿里云发行版（控制崩溃率版本号显示）
        config.isAliyunos = false;
        //appKey	+ 必须	在阿里云无线平台申请应用
        config.appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        //userNick	+ 必须	登陆的用户昵称
        config.userNick = nickName;
        //channel	+ 必须		用于发布渠道维度上报崩溃脏数据
        config.channel = channel;
        //appVersion	+ 必须		版本号，崩溃上报与版本维度相关
        config.appVersion = version;
        //application	+ 必须	Application
        config.application = MilavanApplication.getInstance();
        //context	+ 必须	Context
        config.context = MilavanApplication.getInstance();
        return config;
    }

    /**
     * 注册屏幕广播
     */
    private void registerScreenReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31f15985", new Object[]{this});
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(ScreenReceiver.getInstance(), filter);
    }

    /**
     * 注册网络变化的变化
     */
    private void registerNetWorkChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b371acc2", new Object[]{this});
            return;
        }
        // The shared NetworkChangeReceiver is registered for connectivity broadcasts in the main
        // process.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(NetworkChangeReceiver.getInstance(), filter);
    }

    /**
     * Calls Stetho through reflection, so builds without the library still run; a missing class or
     * failed call is only logged at debug level.
     */
    private void initStetho() {
        try {
            Class<?> stethoclz = Class.forName("com.facebook.stetho.Stetho");
            Method initializeWithDefaultsMethod = stethoclz.getMethod("initializeWithDefaults", Context.class);
            initializeWithDefaultsMethod.invoke(null, this);
        } catch (Exception e) {
            MilavanLog.d(TAG, e.getMessage());
        }

    }

    /**
     * Called from onCreate in the main process before the consent gate. Application dispatches
     * callbacks in registration order, so the anonymous logger sees each event before
     * FrontBackgroundSwitchCallbacks and the trackers registered after it.
     */
    private void registerActivityLifecycleCallbacks() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21d7907d", new Object[]{this});
            return;
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onActivityStopped(Activity activity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dc236bb8", new Object[]{this, activity});
                    return;
                }
                MilavanLog.i("Router", "onActivityStopped=" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cce650e1", new Object[]{this, activity, savedInstanceState});
                    return;
                }
                MilavanLog.i("Router", "onActivityCreated=" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3e8abf42", new Object[]{this, activity});
                    return;
                }
                MilavanLog.i("Router", "onActivityResumed=" + activity.getClass().getSimpleName());
                // Both trackers are updated on every resume, so each holds the activity that was
                // resumed most recently.
                CurrentActivityTracker.getInstance().setCurrentActivity(activity);
                // GuoguoActivityManager is read by the mini-app router, CubeX and permission code.
                GuoguoActivityManager.getInstance().setCurrentActivity(activity);

                AdsExposureStatistics.refresh();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a4658a75", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5e01616c", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2c9c12a", new Object[]{this, activity, outState});
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4148cc84", new Object[]{this, activity});
                }
            }
        });
        registerActivityLifecycleCallbacks(FrontBackgroundSwitchCallbacks.instance);
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        registerActivityLifecycleCallbacks(PageLaunchLifecycleCallbacks.INSTANCE);
        registerActivityLifecycleCallbacks(HomePageLauncher.INSTANCE);

        registerActivityLifecycleCallbacks(ActivityLifecycleHandler.instance);
        // Checked only at registration, so enabling the timeline later has no effect until the
        // next start.
        if (TimeLineReportLifecycleCallbacks.INSTANCE.isEnabled()) {
            registerActivityLifecycleCallbacks(TimeLineReportLifecycleCallbacks.INSTANCE);
        }

        // Debug entry, the prefetch scheduler and page tracking are also set up here, so they run
        // even before consent.
        setDebugEnter();
        TScheduleLauncher.init(this);

        PageTracker.registerPageTracking();

    }

    /**
     * obtainBuilder can yield null, and then the reward float action is skipped.
     */
    private void initRecommendRewardFloat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fbb7f48", new Object[]{this});
            return;
        }
        ComponentAction recommendRewardInit = ComponentAction.Companion.obtainBuilder("RecommendRewardInit").setActionName("initRewardFloat").build();
        if (recommendRewardInit != null) {
            recommendRewardInit.doAction();
        }
    }

    /**
     * MockOutManager is created by reflection; if that fails, the trace is printed and the debug
     * lifecycle callbacks are still registered.
     */
    private void setDebugEnter() {
        // Mock服务接管
        if (AppUtils.isDebugMode) {
            try {
                Class debugClz = Class.forName("com.milavan.wireless.mock.out.MockOutManager");
                debugClz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            registerActivityLifecycleCallbacks(new DebugEnterLifecycleCallbacks());
        }
    }

    /**
     * Runs on the thread calling newInitServiceWithAllProcess, after scheduler level 2 has
     * finished. APM starts with its switches off, ignores launch and parse monitoring for the
     * listed pages, and sets per-page FPS sample rates as fractions.
     */
    private static void initApm() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f1f2075", new Object[0]);
            return;
        }
        com.taobao.monitor.logger.b.setDebug(AppUtils.isDebugMode());

        ApmSwitches.defaultEnabled = false;
        com.taobao.monitor.impl.common.d.juj = true;
        /// 关闭Activity启动监控
        ApmPageFilter.addLaunchIgnore("com.milavan.wireless.homepage.view.activity.WelcomeActivity");
        ApmPageFilter.addLaunchIgnore("com.milavan.wireless.thirdroute.OpenGuoGuoUrlActivity");
        ApmPageFilter.addLaunchIgnore("com.milavan.wireless.mvp.activities.EntrustDialogActivity");
        /// 关闭首页解析监控
        ApmPageFilter.addParseIgnore("com.milavan.wireless.homepage.view.activity.HomePageActivity");
        ApmPageFilter.addParseIgnore("com.milavan.wireless.homepage.view.activity.AdsActivity");

        /// fps采样
        FpsSampler.setSampleRate("com.milavan.wireless.homepage.view.activity.WelcomeActivity", 0.01f);

        FpsSampler.setSampleRate("com.milavan.wireless.mvp.fragment.NewPersonalCenterFragmentV2", 0.5f);
        FpsSampler.setSampleRate("com.milavan.wireless.school.mvvm.view.SchoolTabFragment", 0.5f);
        FpsSampler.setSampleRate("com.milavan.wireless.station.StationTabFragment", 0.5f);

        FpsSampler.setSampleRate("com.milavan.wireless.recommend.RecommendInnerFragment", 0.15f);

        FpsSampler.setSampleRate("com.milavan.wireless.homepage.v9.HomePageFragmentV9", 0.3f);

        FpsSampler.setSampleRate("com.milavan.wireless.homepage.view.widget.cubex.HomeHeaderFragment", 0.4f);

        FpsSampler.setSampleRate("com.milavan.wireless.identity_code.IdentityCodeActivity", 0.5f);

        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.VersionSettingActivity", 0.25f);

        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.fragments.MainPackageSearchFragment", 0.15f);
        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.fragments.PackageQueryImportFragment", 0.15f);
        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.NullPackageBindGuideActivity", 0.5f);
        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.MyRelationActivity", 0.2f);
        FpsSampler.setSampleRate("com.milavan.wireless.mvp.activities.NotifySettingActivity", 0.3f);
        FpsSampler.setSampleRate("com.milavan.wireless.pickup.view.fragment.PickUpFragment", 0.3f);
        FpsSampler.setSampleRate("com.milavan.wireless.pickup.view.fragment.NewPickUpFragment", 0.2f);
        FpsSampler.setSampleRate("android.arch.lifecycle.HolderFragment", 0.3f);
        FpsSampler.setSampleRate("com.milavan.wireless.cubex.feedbackV3.FeedBackFragment", 0.3f);
        FpsSampler.setSampleRate("com.milavan.wireless.pickup.view.activity.PickUpActivity", 0.2f);
        FpsSampler.setSampleRate("com.milavan.wireless.pickup.view.fragment.PersonPhoneManagerFragment", 0.2f);
        FpsSampler.setSampleRate("com.milavan.wireless.pickup.view.fragment.RelationPhoneInputFragment", 0.4f);

        // Configuration handed to OtherAppApmInitiator; ttid and channel both take the TTID value,
        // and the APM switch is passed as false.
        HashMap<String, Object> imeiSet = new HashMap<>();
        imeiSet.put("deviceId", UTDevice.getUtdid(MilavanApplication.getInstance()));
        imeiSet.put("onlineAppKey", "YOUR_APM_APP_KEY");
        imeiSet.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
        imeiSet.put("appBuild", "");
        imeiSet.put("process", "com.milavan.wireless");
        imeiSet.put("ttid", AppUtils.getTTID(MilavanApplication.getInstance()));
        imeiSet.put("channel", AppUtils.getTTID(MilavanApplication.getInstance()));
        imeiSet.put("appPatch", "");
        imeiSet.put(ApmSwitches.KEY_SWITCH, false);

        // A failure here is printed and does not stop the launch performance monitor below from
        // being initialised.
        try {
            new OtherAppApmInitiator().init(MilavanApplication.getInstance(), imeiSet);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //启动性能监控
        new LaunchPerformanceMonitor().init(MilavanApplication.getInstance());
    }


    /**
     * The system handler and startActivity hooks are installed only in the main process.
     * SystemHook with the so-loader pre-action is set in every consenting process, and this is the
     * first recordStartTime of the process.
     */
    public void attachBaseContextImpl(Context base) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a2d8dfe8", new Object[]{this, base});
            return;
        }
        if ("com.milavan.wireless".equals(getProcessName(this, android.os.Process.myPid()))) {
            ActivityThreadHook.hookSystemHandler();
            StartActivityHookUtils.hookStartActivity();
        }
        SystemHook.init(this, new SoLoaderBeforeAction());
        recordStartTime();
    }

    @Override
    public void attachBaseContext(Context base) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1eb0a9a8", new Object[]{this, base});
            return;
        }
        // The base context is attached first; process-name lookups and storage below need it.
        super.attachBaseContext(base);

        BootTimeStats.appStartTime = SystemClock.elapsedRealtime();
        // The static handles are set before any step that calls getInstance, such as isMainProcess
        // and getProcessName.
        sInstance = this;
        applicationContext = this;
        application = this;
        SimpleLaunchSP.migrateUserDataToLaunchSP();

        // Debug mode depends only on whether MockOutManager can be loaded; initStage, onCreateImpl
        // and setDebugEnter all read the result.
        try {
            Class debugClz = Class.forName("com.milavan.wireless.mock.out.MockOutManager");
            AppUtils.isDebugMode = true;
        } catch (ClassNotFoundException e) {
            AppUtils.isDebugMode = false;
        }

        // Without consent, no hooks are installed and no start time is recorded; onCreate applies
        // the same gate.
        if (!SimpleLaunchSP.hasPrivacyAgreed()) {
            // 如果没有同意隐私政策，暂时不初始化
            return;
        }
        attachBaseContextImpl(base);
    }

    @Deprecated
    private void lockWebKitDir() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4eeeade7", new Object[]{this});
            return;
        }

        // Only non-main processes on P or later get a suffix. The suffix is the process name
        // followed by the pid; for example, "com.milavan.wireless:tools" with pid 1234 gives
        // "com.milavan.wireless:tools1234".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!"com.milavan.wireless".equals(getProcessName(this, android.os.Process.myPid()))) {
                int appPid = android.os.Process.myPid();
                WebView.setDataDirectorySuffix(getProcessName(this, appPid) + appPid);
            }
        }
    }

    /**
     * A stored start time of 0, meaning none was ever saved, marks this as the first open of the
     * app; the current time is then stored. Example: on a fresh install the stored value is 0, so
     * isFirstOpenApp becomes true. On a later start the stored value is nonzero and the flag is
     * left as it is.
     */
    private void recordStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d045e85", new Object[]{this});
            return;
        }
        if (!hasRecordStartTime && SimpleLaunchSP.hasPrivacyAgreed()) {
            hasRecordStartTime = true;
            if (SimpleLaunchSP.getInstance().getLongStorage(SharedPreUtils.APP_START_TIME, 0) == 0) {
                RuntimeUtils.isFirstOpenApp = true;
            }
            SimpleLaunchSP.getInstance().saveStorage(SharedPreUtils.APP_START_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Only debug builds change the stage: an empty env_flag gives PRE, and any other value goes
     * through Stage.get. Release builds keep ONLINE.
     */
    private void initStage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca040555", new Object[]{this});
            return;
        }
        if (AppUtils.isDebugMode) {
            String env = SimpleLaunchSP.getInstance().getStringStorage("env_flag");
            if (TextUtils.isEmpty(env)) {
                mStage = Stage.PRE;
            } else {
                mStage = Stage.get(env);
            }
        }

    }

    @Deprecated
    public Stage getStage() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Stage) ipChange.ipc$dispatch("c7a80106", new Object[]{this}) : mStage;
    }

    /** The session over the business database, opened on first use. */
    public synchronized com.milavan.wireless.dao.DaoSession getDaoSession() {
        // Synchronized so only one session is created; the first call opens a writable database on
        // the calling thread.
        if (mDaoSession == null) {
            android.database.sqlite.SQLiteDatabase db = new com.milavan.wireless.greendao.ReleaseOpenHelper(this,
                    com.milavan.wireless.cdss.config.Config.getBusinessDbName(), null).getWritableDatabase();
            mDaoSession = new com.milavan.wireless.dao.DaoMaster(db).newSession();
        }
        return mDaoSession;
    }

    /**
     * Switches the stage for this run and stores it under "env_flag", which initStage reads at
     * the next start (debug builds only take it from there).
     */
    public void saveEnv(com.milavan.wireless.init.Stage stage) {
        // The init.Stage argument is converted by its value into the Stage type this class stores,
        // so both types must share the same values.
        mStage = Stage.get(stage.getValue());
        SimpleLaunchSP.getInstance().saveStorage("env_flag", stage.getValue());
    }

    /** Whether this is a debug build, as attachBaseContext decided. */
    public boolean isDebugMode() {
        return AppUtils.isDebugMode;
    }

    /**
     * Called by the main screen when it is destroyed. The application sets up nothing that lives
     * only as long as the main screen, so nothing is released here.
     */
    public void unInit() {
    }

    /**
     * Creates the channel_normal channel with high importance; calling createNotificationChannel
     * again with the same id does not create a second channel.
     */
    @TargetApi(26)
    private void createNotificationChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("437d9183", new Object[]{this});
            return;
        }
        NotificationChannel adminChannel = new NotificationChannel("channel_normal", "菜鸟通知", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }

    }

    // 热更新运行时按方法名的哈希分发父类调用
    public static Object ipc$super(MilavanApplication application, String methodKey, Object... args) throws InstantReloadException {
        // A key hashing to 413640386 reaches super$onCreate, one hashing to 514894248 reaches
        // super$attachBaseContext, and any other key throws InstantReloadException naming that
        // key.
        int hashCode = methodKey.hashCode();
        if (hashCode != 413640386) {
            if (hashCode != 514894248) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/MilavanApplication"));
            }
            application.super$attachBaseContext((Context) args[0]);
            return null;
        }
        application.super$onCreate();
        return null;
    }

    private void nonUse(Map<String, String> userTrackData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ea48e64", new Object[]{this, userTrackData});
            return;
        }
    }

    /**
     * A superclass method cannot be called on this object from outside, so ipc$super goes through
     * this private wrapper.
     */
    private void super$attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * The same kind of wrapper for the superclass onCreate.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}

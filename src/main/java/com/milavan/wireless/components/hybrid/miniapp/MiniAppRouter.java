/*
 * Process-wide gate for opening mini apps, which waits on two signals: a sticky MiniAppSoEvent
 * saying the native plugin downloaded, and a sticky CNMiniInitedEvent saying the engine finished
 * initializing. init() routes MiniNavUtils opens into open() and subscribes to both events. open()
 * either reports success at once or records the request, starts engine init if the download is
 * ready, shows a loading dialog and reports failure. When the init event arrives, the stored
 * callback receives onSuccess. A failed download is retried by reposting miniAppDownloadRunnable
 * after 3 s, up to five times.
 */
package com.milavan.wireless.components.hybrid.miniapp;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.ApmBootFinishJobList;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.event.CNMiniInitedEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.AliPayMiniPreloadInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.MiniAppInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.ucc.UccInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.nativelib.event.MiniAppSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleMiniApp;
import com.milavan.wireless.components.nativelib.router.RouterCallback;
import com.milavan.wireless.components.nativelib.router.RouterInterceptor;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.widget.dialog.RouterLoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public final class MiniAppRouter {

    private static final String TAG = "MiniAppRouter";

    /**
     * Set only by the download event handler; volatile because runnables posted to Coordinator
     * read it as well.
     */
    private volatile boolean pluginDownloadSuccess = false;
    private volatile boolean miniAppInitSuccess = false;

    /**
     * Toggled by the dialog's show and dismiss callbacks; dismissLoading checks it before acting.
     */
    private boolean                isLoadingDialogShow  = false;
    /**
     * Callback of the most recent open(); each open replaces it, and it is cleared only after
     * onSuccess is delivered.
     */
    private       RouterCallback   routerCallback;
    private       RouterLoadingDialog routerLoadingDialog;
    /**
     * Counts failed download events; its value before increment decides whether another retry is
     * posted.
     */
    private final AtomicInteger    retryDownloadCount   = new AtomicInteger(0);
    /**
     * Only ever set to true and never reset, so startTrueInit is reached at most once per process.
     */
    private final AtomicBoolean    miniAppInitStarted   = new AtomicBoolean(false);
    private       String           appId                = "";
    private volatile       long             initStartTime        = SystemClock.elapsedRealtime();
    /**
     * Reset by every open(), so the castTime values in the statistics measure from the latest open
     * request.
     */
    private volatile       long             startTime            = SystemClock.elapsedRealtime();
    /**
     * Set by open() when the engine is not ready, letting checkIfCanThenInit start init before the
     * boot jobs have started.
     */
    private volatile       boolean          isRouterHaveRequestInit = false;

    private MiniAppRouter() {

    }

    /**
     * The holder class is loaded only on first use, and JVM class initialization makes the single
     * instance creation thread-safe.
     */
    public static MiniAppRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MiniAppRouter INSTANCE = new MiniAppRouter();
    }

    public void init() {
        LogUtil.i(TAG, "init");
        // Every open through MiniNavUtils lands here, and the uri it receives is passed on as the
        // appId of open().
        MiniNavUtils.routerInterceptor = new RouterInterceptor() {
            @Override
            public void open(String uri, RouterCallback routerCallback) {
                MiniAppRouter.getInstance().open(uri, routerCallback);
            }
        };
        register();

        initStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Unregistering first avoids a second registration on repeated calls. registerSticky also
     * delivers sticky events already posted, so a download or init result from before registration
     * is still handled.
     */
    public void register() {
        unregister();
        EventBus.getDefault().registerSticky(this);
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public synchronized boolean isMiniAppEngineInit() {
        return pluginDownloadSuccess && miniAppInitSuccess;
    }

    public void onEventMainThread(MiniAppSoEvent miniAppSoEvent) {
        if (miniAppSoEvent != null) {
            LogUtil.w(TAG, miniAppSoEvent.toString());
            if (miniAppSoEvent.isSuccess()) {
                LogUtil.w(TAG, "--- MiniApp download success --- ");
                pluginDownloadSuccess = true;
                checkIfCanThenInit();
            } else {
                LogUtil.e(TAG, "--- MiniApp download error ---");
                pluginDownloadSuccess = false;
                // getAndIncrement returns the old count: failures one to five see 0 to 4 and
                // schedule a retry, while the sixth sees 5 and stops.
                int retryCount = retryDownloadCount.getAndIncrement();
                LogUtil.w(TAG, "MiniApp download retry count: " + retryCount);
                if (retryCount < 5) {
                    // Cancelling before posting keeps at most one retry pending when failures
                    // arrive close together.
                    Coordinator.getInstance().cancel(miniAppDownloadRunnable);
                    Coordinator.getInstance().postDelayedWithPriority(miniAppDownloadRunnable,
                            Priority.BG_TOP, 3 * 1000);
                }
            }

            Map<String, String> spm = new HashMap<>();
            spm.put("module", "miniApp");
            spm.put("downloadSuccess", String.valueOf(miniAppSoEvent.isSuccess()));
            // Download time is measured from the last init() call.
            spm.put("downloadCastTime", String.valueOf(SystemClock.elapsedRealtime() - initStartTime));
            MilavanStatistics.ctrlClick("Milavan-SoLoader", spm);
        }
        // Removing the sticky event stops a later register() from replaying an already-handled
        // download result.
        EventBus.getDefault().removeStickyEvent(miniAppSoEvent);
    }

    /**
     * Starts engine init only if the plugin is downloaded, the engine is not yet initialized, and
     * either a router request or the boot job list asked for it.
     */
    public void checkIfCanThenInit() {
        if (!pluginDownloadSuccess) {
            LogUtil.w(TAG, "MiniApp还未下载完成，本次请求抛弃");
            return;
        }

        //若是已经初始化过了则不再进行初始化
        if (miniAppInitSuccess) {
            LogUtil.w(TAG, "MiniApp已经初始化过了，不再重复初始化");
            return;
        }

        // An init in progress is recorded, so calls before CNMiniInitedEvent arrives post no
        // further init task.
        if (isRouterHaveRequestInit || ApmBootFinishJobList.jobsStarted) {
            LogUtil.w(TAG, "加载原因isRouterHaveRequestInit：" + isRouterHaveRequestInit);
            // compareAndSet lets only the first caller past this point, so concurrent or repeated
            // calls post no second init task.
            if (!miniAppInitStarted.compareAndSet(false, true)) {
                return;
            }
            startTrueInit();
        } else {
            // Nothing here schedules a later attempt; a later call of this method, such as from
            // open() or a new download event, has to start init.
            LogUtil.w(TAG, "router未请求过，等闲时进行初始化");
        }
    }

    /**
     * Checks the download flag again, then on a background-priority task unzips the preset, loads
     * the native libraries, runs the UCC job and starts the engine init, in that order.
     */
    private void startTrueInit() {
        if (!pluginDownloadSuccess) {
            LogUtil.w(TAG, "--- MiniApp还未下载完成，本次初始化请求抛弃 --- ");
            return;
        }

        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                LogUtil.w(TAG, "--- MiniApp start init --- ");
                SoModuleMiniApp.unzipNebulaPreset(MilavanApplication.getInstance());
                SoModuleMiniApp.loadNativeLibs();

                new UccInitJob().execute("");
                MiniAppInitJob.init();
                LogUtil.w(TAG, "--- MiniApp start end --- ");
            }
        }, Priority.BG_TOP);
    }

    /**
     * Completion is signalled only by this event, never by startTrueInit returning. It marks the
     * engine ready, posts the preload job and hands the pending open result to the stored
     * callback.
     */
    public void onEventMainThread(CNMiniInitedEvent cnMiniInitedEvent) {
        LogUtil.i(TAG, "MiniApp Engine init success ");

        miniAppInitSuccess = true;
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                new AliPayMiniPreloadInitJob().execute(null);
            }
        }, Priority.BG_TOP);

        // When the app is in the background, the callback is neither invoked nor cleared and no
        // open statistics are sent, so a pending routerCallback survives until the next open()
        // replaces it.
        Coordinator.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (!ScreenReceiver.getInstance().isInBackground()) {
                    if (null != routerCallback) {
                        routerCallback.onSuccess();
                    }
                    routerCallback = null;

                    Map<String, String> spm = new HashMap<>();
                    spm.put("module", "miniApp");
                    spm.put("init", "true");
                    spm.put("appId", appId);
                    spm.put("castTime", String.valueOf(
                            SystemClock.elapsedRealtime() - startTime));
                    MilavanStatistics.ctrlClick("Milavan-SoLoader", spm);
                }
            }
        });

        Map<String, String> spm = new HashMap<>();
        spm.put("module", "miniApp");
        spm.put("initEngineSuccess", "true");
        // startTime is the latest open() time, or object creation time if open() was never called.
        spm.put("castTime", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        MilavanStatistics.ctrlClick("Milavan-SoLoader", spm);

        // Removed so re-registering does not mark the engine ready again from a stale event.
        EventBus.getDefault().removeStickyEvent(cnMiniInitedEvent);
    }

    /**
     * Stores appId, callback and start time in shared fields, so a second open() before the first
     * completes overwrites what the pending runnables report.
     */
    public void open(final String appId, final RouterCallback routerCallback) {
        startTime = SystemClock.elapsedRealtime();
        this.appId = appId;
        this.routerCallback = routerCallback;
        LogUtil.w(TAG, "MiniApp pluginDownloadSuccess: " + pluginDownloadSuccess);
        LogUtil.w(TAG, "MiniApp miniAppInitSuccess: " + miniAppInitSuccess);
        if (pluginDownloadSuccess && miniAppInitSuccess) {
            Coordinator.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    boolean isInBackground = ScreenReceiver.getInstance().isInBackground();
                    // Reads the field rather than the parameter, so if another open() ran before
                    // this task, the newer callback receives the result.
                    if (null != MiniAppRouter.this.routerCallback && !isInBackground) {
                        MiniAppRouter.this.routerCallback.onSuccess();
                    }
                    MiniAppRouter.this.routerCallback = null;

                    Map<String, String> spm = new HashMap<>();
                    spm.put("module", "miniApp");
                    spm.put("open", "true");
                    spm.put("appId", appId);
                    spm.put("castTime", String.valueOf(
                            SystemClock.elapsedRealtime() - startTime));
                    MilavanStatistics.ctrlClick("Milavan-SoLoader", spm);
                }
            });
        } else {
            // Marks that a router asked for the engine, so checkIfCanThenInit will start init as
            // soon as the download has succeeded.
            isRouterHaveRequestInit = true;
            checkIfCanThenInit();

            Coordinator.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // The dialog text names the missing stage: the download first, then the engine
                    // init.
                    String content = "请稍等...";
                    if (!pluginDownloadSuccess) {
                        content = "正在加载组件，请稍等...";
                    } else if (!miniAppInitSuccess) {
                        content = "正在初始化，请稍等...";
                    }
                    showLoadingDialog(content);
                    // onFailure fires at once, but the callback stays stored, so the same callback
                    // can later also receive onSuccess from the init event.
                    if (null != MiniAppRouter.this.routerCallback) {
                        MiniAppRouter.this.routerCallback.onFailure("MiniApp downloading");
                    }

                    Map<String, String> spm = new HashMap<>();
                    spm.put("module", "miniApp");
                    spm.put("open", "false");
                    spm.put("appId", appId);
                    spm.put("error", "unInit");
                    MilavanStatistics.ctrlClick("Milavan-SoLoader", spm);
                }
            });
        }
    }

    /**
     * Replaces any current dialog. It shows only on a FragmentActivity that is not finishing, and
     * restarts a 15 s timer that dismisses the dialog if init never completes. Any exception from
     * the activity lookup or the show call is caught and printed.
     */
    private void showLoadingDialog(String content) {
        LogUtil.i(TAG, "======= showLoadingDialog =======");
        dismissLoadingDialog();
        try {
            Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                routerLoadingDialog = new RouterLoadingDialog();
                routerLoadingDialog.setContent(content);
                routerLoadingDialog.setOnDialogShowInterface(new RouterLoadingDialog.OnDialogShowInterface() {
                    @Override
                    public void onShow() {
                        isLoadingDialogShow = true;
                    }

                    @Override
                    public void onDismiss() {
                        isLoadingDialogShow = false;
                    }
                });
                routerLoadingDialog.showDialog(fragmentActivity.getSupportFragmentManager(), "miniApp");

                Coordinator.getInstance().cancel(dismissLoading);
                Coordinator.getInstance().submitDelayed(dismissLoading, 15 * 1000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog exists. It always clears the reference and the shown flag unless
     * dismiss() throws, which is caught and printed.
     */
    private void dismissLoadingDialog() {
        LogUtil.i(TAG, "******* dismissLoadingDialog *******");
        try {
            if (routerLoadingDialog != null) {
                routerLoadingDialog.dismiss();
            }
            routerLoadingDialog = null;
            isLoadingDialogShow = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the plugin module with a listener that reports the outcome as a sticky
     * MiniAppSoEvent, with reason -1 on success. That event feeds back into the download handler,
     * which may post this runnable again.
     */
    private final TaggedRunnable miniAppDownloadRunnable = new TaggedRunnable("MiniAppDownloadTask") {
        @Override
        public void run() {
            SoModuleMiniApp.registerModule(
                    MilavanApplication.getInstance(), new BaseSoLoadListener() {
                        @Override
                        public void onDownloadError(String plugin, int reason) {
                            super.onDownloadError(plugin, reason);
                            LogUtil.e(TAG, "MiniApp download error: " + reason + ", " + plugin);

                            EventBus.getDefault().postSticky(new MiniAppSoEvent(false, reason));
                        }

                        @Override
                        public void onSuccess(String plugin) {
                            super.onSuccess(plugin);
                            LogUtil.w(TAG, "MiniApp download success");
                            EventBus.getDefault().postSticky(new MiniAppSoEvent(true, -1));
                        }
                    });
        }
    };


    /**
     * Acts only when the dialog reported itself shown, so a timer left from an earlier dialog does
     * nothing once init has already dismissed it.
     */
    private final TaggedRunnable dismissLoading = new TaggedRunnable("MiniAppDismissLoadingTask") {
        @Override
        public void run() {
            if (isLoadingDialogShow) {
                dismissLoadingDialog();
            }
        }
    };

}

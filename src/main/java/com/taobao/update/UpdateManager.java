package com.taobao.update;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateFlowController;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.common.business.UpdateListApi;
import com.taobao.update.common.business.UpdateListResponse;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.UpdateUtils;

/**
 * The entry of the update engine: takes the app's settings once, then checks the gateway for a
 * new apk and runs the apk flow, unless updates are paused (the app is in background).
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    /** A check or update runs now. */
    public static volatile boolean updating;

    private static volatile boolean paused;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param checkNow checks for an update in background right away
     */
    public void init(Config config, boolean checkNow) {
        UpdateRuntime.config = config;
        UpdateDataSource.sContext = config.context;
        UpdateRuntime.appName = config.appName;
        UpdateRuntime.group = config.group;
        UpdateRuntime.ttid = config.ttid;
        UpdateRuntime.forceInstall = config.forceInstallAfaterDownload;
        if (checkNow) {
            update(true, null);
        }
    }

    /**
     * Checks for a new apk and updates to it, on a thread of its own.
     *
     * @param background the app started the check, not the user
     * @param testUrl    an update address given by a test run; logged only
     */
    public static void update(final boolean background, final String testUrl) {
        if (updating || (paused && background)) {
            return;
        }
        updating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(testUrl)) {
                        UpdateRuntime.log("update with test url " + testUrl);
                    }
                    UpdateListResponse response = new UpdateListApi().fetchUpdateList();
                    if (!response.success || !response.hasUpdate || TextUtils.isEmpty(response.downloadUrl)) {
                        UpdateRuntime.log("no apk update: " + response.errorCode);
                        return;
                    }
                    UpdateDataSource.getInstance().putCache("main", response);
                    MainUpdateData data = new MainUpdateData();
                    data.updateId = response.updateKey;
                    data.version = response.updateKey;
                    data.url = response.downloadUrl;
                    data.md5 = response.md5;
                    data.size = response.size;
                    data.info = response.content;
                    data.remindCount = response.notifyLimit;
                    data.priority = response.isForceUpdate() ? 2 : 0;
                    new ApkUpdateFlowController().startUpdate(background, data);
                } catch (Throwable e) {
                    UpdateRuntime.logError("update failed", e);
                } finally {
                    updating = false;
                }
            }
        }, "update-sdk").start();
    }

    /** The app came to the foreground: checks may run again. */
    public static void resumeUpdate() {
        paused = false;
    }

    /** The app went to background: no check starts until it comes back. */
    public static void pauseUpdate() {
        paused = true;
    }

    /** Ends the app so that an installed update loads on the next start. */
    public static void exitApp() {
        UpdateUtils.beforeKillProcess(UpdateRuntime.getContext());
        Process.killProcess(Process.myPid());
    }

    /** Starts the app again from its launcher screen, then ends this process. */
    public static void restart() {
        Context context = UpdateRuntime.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        exitApp();
    }
}

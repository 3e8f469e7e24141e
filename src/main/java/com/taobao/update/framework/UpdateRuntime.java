package com.taobao.update.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.util.Log;

import com.taobao.update.Config;
import com.taobao.update.adapter.UIConfirm;
import com.taobao.update.adapter.UINotify;
import com.taobao.update.adapter.UIToast;
import com.taobao.update.adapter.UserAction;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The state the update flows share while the app runs (what is running, what is done), the
 * settings they were started with, and the ways they talk to the user (toast, confirm, log).
 */
public class UpdateRuntime {

    private static final String TAG = "update-sdk";

    public static Config config = new Config();

    public static String group;

    public static String ttid;

    public static String appName;

    public static String city;

    public static int logoResId;

    /** An apk update runs. */
    public static volatile boolean updating;

    /** Updates are held back (another flow asked for it). */
    public static volatile boolean blocked;

    public static volatile boolean downloading;

    public static volatile boolean installing;

    /** An update was installed in this run of the app. */
    public static volatile boolean updated;

    public static volatile boolean forceInstall;

    public static volatile boolean bundleUpdating;

    public static volatile boolean bundleUpdateDone;

    public static volatile boolean otherUpdateRunning;

    /** Shows the progress of a running update; none until a flow sets one. */
    public static UINotify updateNotifier;

    /** When the steps of the last bundle update ended. */
    public static Timeline timeline = new Timeline();

    public static class Timeline {
        public long startTime;
        public long downloadTime;
        public long installTime;
        public String versionName;
    }

    public static Context getContext() {
        return RuntimeVariables.androidApplication;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getVersion() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTtid() {
        return ttid;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getCity() {
        return city;
    }

    /**
     * This app is the full edition, not the mini one that has an update group of its own.
     */
    public static boolean isMiniTao() {
        return false;
    }

    /**
     * Sends a request through the gateway and waits for its answer.
     */
    public static MtopResponse sendMtopRequest(IMTOPDataObject request) {
        return Mtop.instance(getContext()).build(request, getTtid()).syncRequest();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logStep(String stage, String msg) {
        Log.d(TAG, "[" + stage + "] " + msg);
    }

    /**
     * Tells the user how far an update they started has come.
     */
    public static void notifyStage(String stage, String msg) {
        logStep(stage, msg);
        toast(msg);
    }

    public static void toast(final String msg) {
        final UIToast toast = create(config.toastClass, UIToast.class);
        if (toast == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                toast.show(msg);
            }
        });
    }

    public static void alert(final String msg, final UserAction action) {
        final UIConfirm confirm = create(config.confirmClass, UIConfirm.class);
        if (confirm == null) {
            action.onCancel();
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                confirm.confirm(msg, action);
            }
        });
    }

    private static <T> T create(Class clazz, Class<T> type) {
        try {
            if (clazz != null && type.isAssignableFrom(clazz)) {
                return type.cast(clazz.newInstance());
            }
        } catch (Throwable e) {
            logError("cannot create " + clazz, e);
        }
        return null;
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

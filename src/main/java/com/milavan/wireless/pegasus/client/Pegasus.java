/*
 * Singleton tracking client. init stores the context and the values from a PegasusContextSetter
 * and builds a static system-info string; track trims long extra info, then saves the log and
 * starts the TransportScheduler on a background AsyncTask. Readiness depends only on mAppContext,
 * so track fails before init and works after it even if the setter was null.
 */
package com.milavan.wireless.pegasus.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.Result;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;
import com.milavan.wireless.pegasus.transport.strategy.TransportScheduler;
import com.milavan.wireless.pegasus.util.PegasusLogger;

/**
 * &#064;description: Pegasus buried point frame
 */
public class Pegasus {

    private static final String TAG = Pegasus.class.getName();

    public static Pegasus instance;

    public Context mAppContext;

    public String mUserId;

    public String deviceId;

    public static boolean sDebugMode = false;
    public static String systemInfo;

    public String mAppName;

    private Pegasus() {

    }

    /**
     * Synchronized so concurrent first calls share one new instance; isInitialized also calls
     * this, so checking readiness can create the instance.
     */
    public static synchronized Pegasus getInstance() {
        if (instance == null) {
            instance = new Pegasus();
        }
        return instance;
    }

    /**
     * Initialization method
     */
    public void init(Context context, final PegasusContextSetter setter) {
        if (context == null) {
            PegasusLogger.w(TAG, "Context is null, init failed");
            return;
        }
        // The context is stored before the setter check, so with a null setter the SDK still
        // counts as initialized, but this call sets no user id, device id or app name.
        mAppContext = context;

        initSystemInfo(context);

        if (setter == null) {
            PegasusLogger.w(TAG, "Setter is null");
            return;
        }

        String userId = setter.getUserId();
        // An empty user id keeps any earlier value rather than clearing it, while deviceId, debug
        // mode and app name are overwritten on every call.
        if (!TextUtils.isEmpty(userId)) {
            this.mUserId = userId;
        }

        this.deviceId = setter.getDeviceId();
        sDebugMode = setter.isDebugMode();

        this.mAppName = setter.getAppName();
    }

    private void initSystemInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("Android");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PegasusLogger.e(TAG, e.getMessage());
        }
        if (packageInfo != null) {
            builder.append(" ").append(packageInfo.versionName);
        }
        // Example: version 3.2.0 on brand X, board Y, release 10 gives "Android 3.2.0 X Y 10 ",
        // trailing space included; if the package lookup failed, the version is left out.
        builder.append(" ").append(Build.BRAND).append(" ").append(Build.BOARD).append(" ").append(Build.VERSION.RELEASE).append(" ");
        systemInfo = builder.toString();
    }

    /**
     * Log tracking entry method
     */
    public static Result track(final PegasusLog pegasusLog) {
        // success starts true and stays true when extra info is cut, so callers must also check
        // errorCode to learn of the truncation.
        Result result = new Result(true);

        if (!isInitialized()) {
            result.success = false;
            result.errorCode = "ERROR_CODE_INIT_NOT_READY";
            result.errorMessage = "Pegasus SDK init is not ready";
            return result;
        }

        /**
         * Extra info is truncated to at most 10000 characters
         */
        String extraInfo = pegasusLog.extraInfo;
        if (!TextUtils.isEmpty(extraInfo) && extraInfo.length() > 10000) {
            // Example: a 12000-character extra info keeps its first 10000 characters; the caller's
            // log object itself is changed.
            pegasusLog.extraInfo = extraInfo.substring(0, 10000);
            result.errorCode = "EXTRA_INFO_OUT_OF_BOUND";
            result.errorMessage = "Extra info\u6700\u5927\u957f\u5ea6\u4e3a10000\u5b57\u7b26\uff0c\u8d85\u51fa\u4f1a\u88ab\u622a\u53d6";
        }
        PegasusLogger.i(TAG, "track " + pegasusLog.toString());

        // Saving and starting transport run off the calling thread, so the returned result says
        // nothing about whether the log was stored or sent.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DbApi.getInstance().save(pegasusLog);

                TransportScheduler.getInstance().start();
            }
        });
        return result;
    }

    /**
     * Check if the SDK initialization has been completed
     */
    private static boolean isInitialized() {
        return getInstance().mAppContext != null;
    }

}

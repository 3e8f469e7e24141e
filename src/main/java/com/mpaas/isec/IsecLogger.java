/*
 * Forwards log calls to the default LoggerManager bean, adding the prefix "mpaas-isec_" to every
 * tag. It also reports whether the running app is debuggable. After the first successful lookup,
 * that answer is kept in a static Boolean.
 */
package com.mpaas.isec;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerManager;
import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerManagerFactory;

/**
 * Used by {@code iSec} logs.
 *
 */
public final class IsecLogger {
    private final static String TAG = "ISEC##LOGCAT";
    private static final String logPrefix = "mpaas-isec_";
    /**
     * Null until a lookup succeeds. A null context or a failed lookup leaves it null, so a later
     * call tries again.
     */
    private static Boolean debuggerCache;

    public static final void info(String tag, String msg) {
        getLogger().info(logPrefix + tag, msg);
    }

    public static final void verbose(String tag, String msg) {
    	getLogger().verbose(logPrefix + tag, msg);
    }

    public static final void debug(String tag, String msg) {
    	getLogger().debug(logPrefix + tag, msg);
    }

    public static final void warn(String tag, String msg) {
    	getLogger().warn(logPrefix + tag, msg);
    }
    
    public static final void warn(String tag, Throwable e) {
        getLogger().warn(logPrefix + tag, e);

    }
    
    public static final void warn(String tag, String msg, Throwable e) {
        getLogger().warn(logPrefix + tag, msg, e);
    }

    public static final void error(String tag, String msg) {
        getLogger().error(logPrefix + tag, msg);

    }

    public static final void error(String tag, Throwable e) {
        getLogger().error(logPrefix + tag, e);

    }

    public static final void error(String tag, String msg, Throwable e) {
        getLogger().error(logPrefix + tag, msg, e);

    }

    public static final void printInfo(String tag, String msg) {
        getLogger().printInfo(logPrefix + tag, msg);

    }

    public static final void printError(String tag, Throwable e) {
        getLogger().printError(logPrefix + tag, e);

    }

    /**
     * The factory is asked again on every log call and nothing is kept here, so a bean swapped in
     * later is picked up at once.
     */
    private static LoggerManager getLogger() {
        return LoggerManagerFactory.getInstance().getDefaultBean();
    }


    public static final boolean isDebugger(Context context) {
        if (debuggerCache != null) {
            return debuggerCache;
        }
        if (context == null) {
            return false;
        }
        try {
            // Tests the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo. The result is stored
            // before it is returned, so all later calls skip the PackageManager.
            debuggerCache = (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggerCache;
        } catch (Throwable e) {
            // Goes through error() of this class, so the tag logged is "mpaas-isec_ISEC##LOGCAT".
            error(TAG, "isDebugger error, default return false.", e);
            return false;
        }
    }


}

/*
 * Implements the Log interface with one cached instance per tag. Output is gated by the static
 * logLevel and logEnable, then either forwarded to a delegate or written to android.util.Log under
 * the tag prefixed with "update_". Instances come only from getLogger because the constructor is
 * private.
 */
package com.taobao.update.datasource.logger;

import java.util.HashMap;
import java.util.Map;

public class UpdateLogger implements Log {

    public static final String tagPrefix = "update_";

    /**
     * Setting this to false silences every logger, whatever the level.
     */
    public static boolean logEnable = true;

    /**
     * Read and written only inside getLogger while holding the class lock.
     */
    private static Map<String, Log> logMap = new HashMap<String, Log>();

    private String tagName;

    private Log delegate;

    private UpdateLogger(String tagName, Log log) {
        this.delegate = log;
        this.tagName = tagName;
    }

    /**
     * Keys by simple name, so two classes with the same simple name in different packages share
     * one logger.
     */
    public static Log getLogger(Class clazz, Log log) {
        return getLogger(clazz.getSimpleName(), log);
    }

    /**
     * The first call for a tag fixes its delegate; the log argument of later calls for that tag is
     * ignored.
     */
    public static Log getLogger(String tag, Log log) {
        synchronized (UpdateLogger.class) {
            Log logger = logMap.get(tag);
            if (logger == null) {
                logger = new UpdateLogger(tag, log);
                logMap.put(tag, logger);
            }
            return logger;
        }
    }

    @Override
    public int v(String info) {
        int result = 0;
        // A method writes only when logLevel is at least its threshold: 2 for v, 3 for d, 4 for i,
        // 5 for w and 6 for e. Each returns 0 when it does not write. With logLevel 4, v, d and i
        // write while w and e return 0.
        if (logLevel >= 2 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.v(tagPrefix.concat(tagName), info);
            } else {
                result = delegate.v(info);
            }
        }
        return result;
    }

    @Override
    public int d(String info) {
        int result = 0;
        if (logLevel >= 3 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.d(tagPrefix.concat(tagName), info);
            } else {
                result = delegate.d(info);
            }
        }
        return result;
    }

    @Override
    public int i(String info) {
        int result = 0;
        if (logLevel >= 4 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.i(tagPrefix.concat(tagName), info);
            } else {
                result = delegate.i(info);
            }
        }
        return result;
    }

    @Override
    public int w(String info) {
        int result = 0;
        if (logLevel >= 5 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.w(tagPrefix.concat(tagName), info);
            } else {
                result = delegate.w(info);
            }
        }
        return result;
    }

    @Override
    public int w(String info, Throwable e) {
        int result = 0;
        if (logLevel >= 5 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.w(tagPrefix.concat(tagName), info, e);
            } else {
                result = delegate.w(info, e);
            }
        }
        return result;
    }

    @Override
    public int e(String info) {
        int result = 0;
        if (logLevel >= 6 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.e(tagPrefix.concat(tagName), info);
            } else {
                result = delegate.e(info);
            }
        }
        return result;
    }

    @Override
    public int e(String info, Throwable e) {
        int result = 0;
        if (logLevel >= 6 && logEnable) {
            if (delegate == null) {
                result = android.util.Log.e(tagPrefix.concat(tagName), info, e);
            } else {
                result = delegate.e(info, e);
            }
        }
        return result;
    }

    /**
     * The default of 6 meets every threshold, so all levels write while logEnable is true.
     */
    public static int logLevel = 6;

}

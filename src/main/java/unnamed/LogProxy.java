/*
 * A static facade forwards d, i, w and e logs to the single LogWriter set through setLogger. The
 * two-argument overloads fill in the module "guoguo", and every call is silently dropped while no
 * writer is set.
 */
package unnamed;

/**
 * 静态日志代理，转发给设置的LogWriter
 */

public class LogProxy {

    /**
     * Shared by all callers; replacing it redirects every later log, and setting it to null
     * disables logging.
     */
    private static LogWriter sLogger;

    public static void setLogger(LogWriter logger) {
        sLogger = logger;
    }

    public static void d(String tag, String logStr) {
        LogProxy.d("guoguo", tag, logStr);
    }

    public static void d(String module, String tag, String logStr) {
        // Checked on each call, so logging before setLogger does nothing instead of throwing a
        // NullPointerException.
        if (sLogger != null) {
            sLogger.d(module, tag, logStr);
        }
    }

    public static void i(String tag, String logStr) {
        LogProxy.i("guoguo", tag, logStr);
    }

    /** i, under the name the request senders call. */
    public static void info(String tag, String logStr) {
        i(tag, logStr);
    }

    public static void i(String module, String tag, String logStr) {
        if (sLogger != null) {
            sLogger.i(module, tag, logStr);
        }
    }

    public static void w(String tag, String logStr) {
        w("guoguo", tag, logStr);
    }

    public static void w(String module, String tag, String logStr) {
        if (sLogger != null) {
            sLogger.w(module, tag, logStr);
        }
    }

    public static void e(String tag, String logStr) {
        LogProxy.e("guoguo", tag, logStr);
    }

    public static void e(String module, String tag, String logStr) {
        if (sLogger != null) {
            sLogger.e(module, tag, logStr);
        }
    }

    /**
     * Three strings go to e(module, tag, msg), not here; this overload is chosen only when a
     * Throwable is passed.
     */
    public static void e(String tag, String logStr, Throwable throwable) {
        LogProxy.e("guoguo", tag, logStr, throwable);
    }

    public static void e(String module, String tag, String logStr, Throwable throwable) {
        if (sLogger != null) {
            sLogger.e(module, tag, logStr, throwable);
        }
    }
}

/*
 * Routes log calls to a single static LogDelegate that the app installs with setLogger. Until a
 * delegate is set, or after it is set to null, every call is silently dropped. Overloads without a
 * module argument use the module name "parcelapp", and the long-named methods forward to the short
 * ones.
 */
package unnamed;

public class AppLogger {

    /**
     * Shared by all threads without synchronization; messages logged before setLogger runs are
     * lost.
     */
    private static LogDelegate logger;

    public static void setLogger(LogDelegate logger){
        AppLogger.logger = logger;
    }

    /**
     * Example: d("Net", "ok") reaches the delegate as d("parcelapp", "Net", "ok").
     */
    public static void d(String tag, String logContent) {
        d("parcelapp", tag, logContent);
    }

    public static void d(String module, String tag, String logContent) {
        if(logger != null){
            logger.d(module, tag, logContent);
        }
    }

    public static void i(String tag, String logContent) {
        i("parcelapp", tag, logContent);
    }

    public static void i(String module, String tag, String logContent) {
        if(logger != null){
            logger.i(module, tag, logContent);
        }
    }

    public static void w(String tag, String logContent) {
        w("parcelapp", tag, logContent);
    }

    public static void w(String module, String tag, String logContent) {
        if(logger != null){
            logger.w(module, tag, logContent);
        }
    }

    public static void e(String tag, String logContent) {
        e("parcelapp", tag, logContent);
    }

    public static void e(String module, String tag, String logContent) {
        if(logger != null){
            logger.e(module, tag, logContent);
        }
    }

    /**
     * The Throwable is handed to the delegate unchanged; nothing here formats it.
     */
    public static void e(String tag, String logContent, Throwable e) {
        e("parcelapp", tag, logContent, e);
    }

    public static void e(String module, String tag, String logContent, Throwable e) {
        if(logger != null){
            logger.e(module, tag, logContent, e);
        }
    }

    // The long names that part of the app calls; each is the short form above.
    public static void debug(String tag, String logContent) {
        d(tag, logContent);
    }

    public static void info(String tag, String logContent) {
        i(tag, logContent);
    }

    public static void warn(String tag, String logContent) {
        w(tag, logContent);
    }

    public static void error(String tag, String logContent) {
        e(tag, logContent);
    }

    public static void error(String tag, String logContent, Throwable e) {
        e(tag, logContent, e);
    }
}

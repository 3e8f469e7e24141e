package unnamed;

import android.util.Log;

/**
 * Log lines of the logistic detail page, to the Android log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Logs that an error was caught, with the stack of the place that caught it. */
    public static void logError() {
        Log.e("LogUtil", "error", new Throwable());
    }
}

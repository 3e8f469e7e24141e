package unnamed;

import android.util.Log;

/**
 * The logistic detail page's log lines under the name its presenter uses, with the error's trace.
 */
public class LogUtils extends LogUtil {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

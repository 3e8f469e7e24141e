package unnamed;

import android.util.Log;

/**
 * Stack traces as text, for error reports.
 */
public class StackTraceUtil {

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}

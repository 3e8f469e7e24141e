package unnamed;

import android.util.Log;

/**
 * Writes a caught throwable with its stack to the log, so a failure that is handled still shows.
 */
public class ThrowableUtils {

    private static final String TAG = "ThrowableUtils";

    public static void printThrowable(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, throwable.toString(), throwable);
        }
    }
}

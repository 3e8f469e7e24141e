/*
 * Thin wrappers over Android logging that prefix each tag with "pegasus." and print only while the
 * SDK's debug mode flag is set.
 */
package unnamed;

import android.util.Log;

public class PegasusLogger {

    public static void debug(String tag, String message) {
        if (isPrintLog()) {
            Log.d("pegasus." + tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (isPrintLog()) {
            Log.i("pegasus." + tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (isPrintLog()) {
            Log.w("pegasus." + tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (isPrintLog()) {
            Log.e("pegasus." + tag, message);
        }
    }

    /**
     * The flag is read on every call, so changing debug mode takes effect on the next log call.
     */
    public static boolean isPrintLog() {
        return PegasusSdk.sDebugMode;
    }
}

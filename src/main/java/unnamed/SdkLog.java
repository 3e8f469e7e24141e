/*
 * Static logging helpers that write every message under one fixed tag, so all of this SDK's output
 * can be filtered together.
 */
package unnamed;

import android.util.Log;

public class SdkLog {
    public static void d(String log) {
        Log.d("MotuCrashSDK", log);
    }

    public static void w(String log, Throwable ex) {
        Log.w("MotuCrashSDK", log, ex);
    }

    public static void i(String log) {
        Log.i("MotuCrashSDK", log);
    }

    public static void e(String log) {
        Log.e("MotuCrashSDK", log);
    }

    public static void e(String log, Throwable ex) {
        Log.e("MotuCrashSDK", log, ex);
    }
}

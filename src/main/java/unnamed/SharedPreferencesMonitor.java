package unnamed;

import android.content.SharedPreferences;

import com.milavan.log.MilavanLog;

/**
 * Reports a preferences file that took too long to load, with how long it took.
 */
public class SharedPreferencesMonitor {
    private static final String TAG = "SharedPreferencesMonitor";

    public static void reportSlowLoad(SharedPreferences sharedPreferences, long costMillis) {
        MilavanLog.w(TAG, "slowLoad", "preferences " + sharedPreferences + " loaded in " + costMillis + " ms");
    }
}

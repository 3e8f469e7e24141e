/*
 * A double-checked-locking singleton writes single string entries to, and reads all entries from,
 * a named SharedPreferences file opened in mode 0 (private). Both methods return a failure value,
 * false or null, instead of throwing when the context or file name is missing or the platform call
 * throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

public class PreferenceStore {

    /**
     * The field is volatile so that the double-checked lock publishes a fully built instance to
     * other threads.
     */
    private static volatile PreferenceStore sInstance = null;

    private PreferenceStore() {

    }

    public static PreferenceStore getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceStore.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceStore();
                }
            }
        }
        return sInstance;
    }

    public boolean putConfigItem(Context context, String file, String key, String value) {
        boolean success = false;
        if (context != null && !TextUtils.isEmpty(file) && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(file, 0).edit();
                editor.putString(key, value);
                // apply writes asynchronously, so true means the edit was queued, not that it
                // reached disk; commit is used only below API 9, where apply is absent.
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                success = true;
            } catch (Exception e) {
                success = false;
            }
        }

        return success;
    }

    public Map<String, String> getAllConfigItems(Context context, String file) {
        Map<String, String> returnValue = null;

        if (context != null && !TextUtils.isEmpty(file)) {
            try {
                SharedPreferences spf = context.getSharedPreferences(file, 0);
                returnValue = (Map<String, String>) spf.getAll();
            } catch (Exception e) {
                returnValue = null;
            }
        }

        return returnValue;
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage that all mini apps share, one preferences file on the device. Every call answers
 * its listener with {"result": "success"|"failed", "data": ...}.
 */
public class SharedStorage {
    private static final String FILE_NAME = "wml_shared_storage";
    private static SharedStorage sInstance;

    private final SharedPreferences preferences;

    private SharedStorage(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedStorage get(Context context) {
        if (sInstance == null) {
            sInstance = new SharedStorage(context);
        }
        return sInstance;
    }

    public void length(StorageCallbacks.Listener listener) {
        answer(listener, true, preferences.getAll().size());
    }

    public void setItem(String key, String value, StorageCallbacks.Listener listener) {
        if (key == null || value == null) {
            answer(listener, false, "key or value is empty");
            return;
        }
        answer(listener, preferences.edit().putString(key, value).commit(), null);
    }

    public void getItem(String key, StorageCallbacks.Listener listener) {
        if (key == null || !preferences.contains(key)) {
            answer(listener, false, "undefined");
            return;
        }
        answer(listener, true, preferences.getString(key, null));
    }

    public void removeItem(String key, StorageCallbacks.Listener listener) {
        if (key == null) {
            answer(listener, false, "key is empty");
            return;
        }
        answer(listener, preferences.edit().remove(key).commit(), null);
    }

    private static void answer(StorageCallbacks.Listener listener, boolean success, Object data) {
        if (listener == null) {
            return;
        }
        Map<String, Object> message = new HashMap<>();
        message.put("result", success ? "success" : "failed");
        if (data != null) {
            message.put("data", data);
        }
        listener.onReceived(message);
    }
}

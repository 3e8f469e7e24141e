/*
 * Lazily created singleton around the application's private "userdata" SharedPreferences, offering
 * a boolean write and string and boolean reads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

public class UserStorage {
    private SharedPreferences storage;
    private static UserStorage instance;

    public static synchronized UserStorage getInstance() {
        if (instance == null) {
            instance = new UserStorage();
        }
        return instance;
    }

    private UserStorage() {
        initStorage();
    }

    private void initStorage() {
        // Opens the preferences only once. Each public method calls this again before use.
        if (storage == null) {
            storage = CommonLibraryApplication.instance().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        }
    }

    @SuppressLint("NewApi")
    public void saveStorage(String key, boolean isEnter) {
        initStorage();
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putBoolean(key, isEnter);
            // apply queues the disk write asynchronously, while reads in this process see the new
            // value at once.
            editor.apply();
        }
    }

    public String getStringStorage(String key) {
        String value = "";
        initStorage();
        if (storage != null) {
            // A missing key reads as "", not null.
            value = storage.getString(key, "");
        }
        return value;
    }

    public boolean getBooleanStorage(String key, boolean defaultValue) {
        // The initial false is returned only if storage is null; otherwise a missing key yields
        // the caller's default.
        boolean value = false;
        initStorage();
        if (storage != null) {
            value = storage.getBoolean(key, defaultValue);
        }
        return value;
    }

}

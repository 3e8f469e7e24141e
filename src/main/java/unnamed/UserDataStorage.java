/*
 * Lazily created singleton over the application's "userdata" preferences, the same file
 * ThemeManager reads theme_info and theme_version from. It offers boolean writes and string and
 * boolean reads. Each call reopens storage if needed and falls back to defaults when storage is
 * still missing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

/**
 * 用户数据保持工具类
 */
public class UserDataStorage {

    private static UserDataStorage instance;
    private SharedPreferences storage;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized UserDataStorage getInstance() {
        if (instance == null) {
            instance = new UserDataStorage();
        }
        return instance;
    }

    private UserDataStorage() {
        initStorage();
    }

    private void initStorage() {
        if (storage == null) {
            storage = CommonLibraryApplication.instance().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存数据
     */
    @SuppressLint("NewApi")
    public void saveStorage(String key, boolean value) {
        initStorage();
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putBoolean(key, value);
            // apply writes to disk asynchronously, but reads see the new value at once.
            editor.apply();
        }
    }

    /**
     * 取出String型数据
     */
    public String getStringStorage(String key) {
        String ret = "";
        initStorage();
        if (storage != null) {
            // A missing key and missing storage both give "".
            ret = storage.getString(key, "");
        }
        return ret;
    }

    /**
     * 读取boolean型数据
     */
    public boolean getBooleanStorage(String key, boolean defaultValue) {
        // Without storage the result is false, not defaultValue.
        boolean ret = false;
        initStorage();
        if (storage != null) {
            ret = storage.getBoolean(key, defaultValue);
        }
        return ret;
    }

}

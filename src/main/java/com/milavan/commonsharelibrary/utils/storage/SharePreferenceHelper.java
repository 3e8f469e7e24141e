package com.milavan.commonsharelibrary.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The station pages' key-value store on the "userdata" preferences, where the theme is read from
 * ("theme_info", "theme_version").
 */
public class SharePreferenceHelper {
    private static SharePreferenceHelper instance;
    private final SharedPreferences sharedPreferences;

    private SharePreferenceHelper(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceHelper(context);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return sharedPreferences.edit();
    }

    public void saveStorage(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void removeStorage(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /** The area code of the user's last location, as the app caches it; null when none. */
    public String getAreaCode(Context context) {
        return SharedPreUtils.getInstance().getAreaCode();
    }

    public void setThemeInfo(String themeInfo) {
        sharedPreferences.edit().putString("theme_info", themeInfo).apply();
    }

    public void setThemeVersion(int version) {
        sharedPreferences.edit().putInt("theme_version", version).apply();
    }
}

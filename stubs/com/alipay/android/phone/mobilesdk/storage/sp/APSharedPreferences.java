/* Stand-in for the mPaaS storage SDK's preference file: Android's SharedPreferences, with puts kept
 * in an editor until commit. */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

public class APSharedPreferences {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public APSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public synchronized boolean putString(String key, String value) {
        if (editor == null) editor = preferences.edit();
        editor.putString(key, value);
        return true;
    }

    public synchronized boolean commit() {
        if (editor == null) return true;
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }
}

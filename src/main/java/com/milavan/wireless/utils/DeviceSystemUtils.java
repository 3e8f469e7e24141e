package com.milavan.wireless.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identifiers the system gives the app.
 */
public class DeviceSystemUtils {

    /** The Android ID, or "" when there is none. */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

// Stand-in for the speech SDK's device id (com.taobao.speech, not served): the device's
// Settings.Secure.ANDROID_ID, or "" when it has none.
package com.taobao.speech.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceId {
    public static String get(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

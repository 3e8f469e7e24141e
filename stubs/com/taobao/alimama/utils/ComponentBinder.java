// Stand-in for the Alimama ad SDK's component event log: keeps each component event it is given
// (name and arguments, joined by commas) and writes it to the Android log; nothing is sent.
package com.taobao.alimama.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ComponentBinder {

    private static final String TAG = "ComponentBinder";
    private static final List<String> EVENTS = new ArrayList<String>();

    public static void logEvent(String event, String... args) {
        String record = event + (args == null || args.length == 0 ? "" : "," + TextUtils.join(",", args));
        synchronized (EVENTS) {
            EVENTS.add(record);
        }
        Log.d(TAG, record);
    }
}

// Stand-in for the Alimama ad SDK's user-track log: keeps each ad log event it is given (name and
// arguments, joined by commas) and writes it to the Android log; nothing is sent.
package com.taobao.alimama.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserTrackLogs {

    private static final String TAG = "UserTrackLogs";
    private static final List<String> RECORDS = new ArrayList<String>();

    public static void trackAdLog(String event, String... args) {
        keep("ad", event, args);
    }

    public static void trackCustomLog(String event, String... args) {
        keep("custom", event, args);
    }

    private static void keep(String kind, String event, String... args) {
        String record = kind + ":" + event + (args == null || args.length == 0 ? "" : "," + TextUtils.join(",", args));
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        Log.d(TAG, record);
    }
}

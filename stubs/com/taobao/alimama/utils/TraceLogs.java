// Stand-in for the Alimama ad SDK's trace log: keeps each trace event it is given (name and
// arguments, joined by commas) and writes it to the Android log; nothing is sent.
package com.taobao.alimama.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TraceLogs {

    private static final String TAG = "TraceLogs";
    private static final List<String> RECORDS = new ArrayList<String>();

    public static void log(String event, String... args) {
        String record = event + (args == null || args.length == 0 ? "" : "," + TextUtils.join(",", args));
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        Log.d(TAG, record);
    }
}

package com.cyvomex.utils;

import android.util.Log;

/**
 * The recognizer's debug log: written to Android's log only while debugEnabled is on.
 */
public class Logger {

    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }
}

package com.milavan.wireless.utils;

import com.milavan.log.MilavanLog;

/**
 * The app's log under the short name the gateway APIs and pickers use: MilavanLog.
 */
public class LOG {

    public static void d(String tag, String message) {
        MilavanLog.d(tag, message);
    }

    public static void i(String tag, String message) {
        MilavanLog.i(tag, message);
    }
}

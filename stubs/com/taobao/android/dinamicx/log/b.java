// Stand-in for DinamicX (template renderer): the engine's log under its short name; writes to Android's log.
package com.taobao.android.dinamicx.log;

import android.util.Log;

public class b {
    /** Logs a message of a module's point. */
    public static void aC(String module, String point, String message) {
        Log.i("DinamicX", module + "." + point + ": " + message);
    }

    /** Logs an error of a module's point. */
    public static void aD(String module, String point, String message) {
        Log.e("DinamicX", module + "." + point + ": " + message);
    }
}

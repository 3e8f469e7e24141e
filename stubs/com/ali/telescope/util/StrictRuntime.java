/*
 * Stand-in for the maker's performance monitor (telescope) strict mode: a reflection failure is
 * logged and the caller goes on (no strict mode is switched on here).
 */
package com.ali.telescope.util;

import android.util.Log;

public class StrictRuntime {

    public static void handleException(Throwable e) {
        Log.w("Telescope", "reflection failed", e);
    }
}

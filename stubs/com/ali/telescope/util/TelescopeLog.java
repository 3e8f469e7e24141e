/*
 * Stand-in for the maker's performance monitor (telescope) log: debug lines go to Android's log,
 * the parts of a message joined.
 */
package com.ali.telescope.util;

import android.util.Log;

public class TelescopeLog {

    public static void d(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        Log.d(tag, sb.toString());
    }
}

// Stand-in for the maker's image library (phenix): its log, on android.util.Log under the tag
// "Phenix." + module, messages in String.format form, some with the image path they concern.
package com.taobao.phenix.common;

import android.util.Log;

public class PhenixLog {
    private static final String PREFIX = "Phenix.";

    public static void d(String module, String fmt, Object... args) {
        Log.d(PREFIX + module, format(fmt, args));
    }

    public static void i(String module, String fmt, Object... args) {
        Log.i(PREFIX + module, format(fmt, args));
    }

    public static void w(String module, String fmt, Object... args) {
        Log.w(PREFIX + module, format(fmt, args));
    }

    public static void e(String module, String fmt, Object... args) {
        Log.e(PREFIX + module, format(fmt, args));
    }

    public static void debug(String module, String fmt, Object... args) {
        d(module, fmt, args);
    }

    /** Whether messages of the android.util.Log level are written for the library's tag. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable("Phenix", level);
    }

    public static void debugWithPath(String module, String path, String fmt, Object... args) {
        Log.d(PREFIX + module, "[" + path + "] " + format(fmt, args));
    }

    public static void warnWithPath(String module, String path, String fmt, Object... args) {
        Log.w(PREFIX + module, "[" + path + "] " + format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }
}

/*
 * Holds a global debug flag and the file name and keys for a SharedPreferences store.
 */
package com.ali.telescope.internal;

/**
 * Internal constants
 */

public class Constants {

    public static boolean isDebug = false;

    /**
     * SharedPreferences keys
     */
    public static class SP {
        public final static String SP_NAME = "com.ali.telescope";
        public static final String KEY_DATE = "date";
        public static final String KEY_SIZE = "size";
    }
}

/*
 * A thin wrapper over android.util.Log that logs every message under the fixed tag "greenDAO". It
 * re-exports Log's priority constants so callers can pass them to isLoggable and println. Each
 * method forwards its arguments unchanged and returns Log's result.
 */
package com.milavan.wireless.greendao;

import android.util.Log;

public class DaoLog {
    public final static int VERBOSE = Log.VERBOSE;
    public final static int DEBUG = Log.DEBUG;
    public final static int INFO = Log.INFO;
    public final static int WARN = Log.WARN;
    public final static int ERROR = Log.ERROR;
    public final static int ASSERT = Log.ASSERT;
    private static final String TAG = "greenDAO";

    /**
     * Reports whether messages at this level would be written for the greenDAO tag, based on the
     * system's level setting for that tag.
     */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
    /**
     * Only formats the throwable's stack trace as a string; nothing is logged.
     */
    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

   /**
    * The priority should be one of the level constants above.
    */
   public static int println(int priority, String msg) {
       return Log.println(priority, TAG, msg);
   }

    public static int v(String msg) {
        return Log.v(TAG, msg);
    }

    public static int v(String msg, Throwable tr) {
        return Log.v(TAG, msg, tr);
    }

    public static int d(String msg) {
        return Log.d(TAG, msg);
    }

    public static int d(String msg, Throwable tr) {
        return Log.d(TAG, msg, tr);
    }

    public static int i(String msg) {
        return Log.i(TAG, msg);
    }

    public static int i(String msg, Throwable tr) {
        return Log.i(TAG, msg, tr);
     }

    public static int w(String msg) {
        return Log.w(TAG, msg);
    }

    public static int w(String msg, Throwable tr) {
        return Log.w(TAG, msg, tr);
    }
    /**
     * Logs only the throwable, with no message text.
     */
    public static int w(Throwable tr) {
        return Log.w(TAG, tr);
    }


    public static int e(String msg) {
        return Log.e(TAG, msg);
    }

    public static int e(String msg, Throwable tr) {
        return Log.e(TAG, msg, tr);
    }




}

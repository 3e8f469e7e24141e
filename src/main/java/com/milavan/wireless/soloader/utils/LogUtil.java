/*
 * Sends each log call to up to two sinks: android.util.Log when the public sDebug flag is set, and
 * an optional LogInterface installed through setLogInterface. Both checks run on every call, so
 * either sink can be switched at run time from any thread.
 */
package com.milavan.wireless.soloader.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Off by default, so nothing reaches logcat until a caller sets it. The installed LogInterface
     * receives messages either way.
     */
    public static volatile boolean sDebug = false;

    /**
     * Volatile, so a sink set on one thread is seen by logging threads without locking.
     */
    private static volatile LogInterface logInterface;

    /**
     * Passing null removes the sink. The lock only orders writers; readers rely on the volatile
     * field.
     */
    public static synchronized void setLogInterface(LogInterface logInterface) {
        LogUtil.logInterface = logInterface;
    }

    /**
     * debug日志打印
     *
     * @param tag   tag
     * @param value value
     */
    public static void d(String tag, String value) {
        if (sDebug) {
            Log.d(tag, value);
        }

        // The field is read once into a local so the null check and the call use the same object,
        // even if another thread replaces or clears it in between.
        LogInterface current = logInterface;
        if (null != current) {
            current.d(tag, value);
        }
    }

    /**
     * 打印错误日志
     *
     * @param tag   tag
     * @param value value
     */
    public static void e(String tag, String value) {
        if (sDebug) {
            Log.e(tag, value);
        }

        LogInterface current = logInterface;
        if (null != current) {
            current.e(tag, value);
        }
    }

    /**
     * 打印信息日志
     *
     * @param tag     tag
     * @param message message
     */
    public static void i(String tag, String message) {
        if (sDebug) {
            Log.i(tag, message);
        }

        LogInterface current = logInterface;
        if (null != current) {
            current.i(tag, message);
        }
    }

    /**
     * 打印警告日志
     *
     * @param tag   tag
     * @param value value
     */
    public static void w(String tag, String value) {
        if (sDebug) {
            Log.w(tag, value);
        }

        LogInterface current = logInterface;
        if (null != current) {
            current.w(tag, value);
        }
    }

    /**
     * Each method receives the same tag and text that were passed to LogUtil, whatever sDebug is.
     */
    public interface LogInterface {

        void d(String tag, String value);

        void e(String tag, String value);

        void i(String tag, String message);

        void w(String tag, String value);
    }

}

/*
 * Static values shared across the process: a package name string and a start time in milliseconds.
 */
package com.android.tools.ir.server;

public class AppInfo {
    public static String packageName = "com.example.app";
    public static long startTimeMillis = 0;
}

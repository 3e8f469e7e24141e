/* Stand-in for the WeApp engine's older log helper: the same lines as WeAppLogUtils. */
package com.taobao.weapp.utils;

public class LogUtils {

    public static void print(String msg) {
        WeAppLogUtils.print(msg);
    }

    public static void printStackTrace(Throwable e) {
        WeAppLogUtils.printStackTrace(e);
    }
}

// Stand-in for the remote log SDK's adapter (com.taobao.tlog.adapter): says the log is there and
// hands each line on to the TLog stand-in (android.util.Log); nothing is uploaded. The one-letter
// names are the forms the callers use: a() is "available", b() the level, a/b/c/d(tag, msg) are
// debug, info, warn and error.
package com.taobao.tlog.adapter;

import com.taobao.tao.log.TLog;

public class AdapterForTLog {

    public static boolean a() {
        return true;
    }

    /** The lowest level written: every level. */
    public static String b() {
        return "V";
    }

    public static void a(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    public static void b(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    public static void c(String tag, String msg) {
        TLog.logw(tag, msg);
    }

    public static void d(String tag, String msg) {
        TLog.loge(tag, msg);
    }
}

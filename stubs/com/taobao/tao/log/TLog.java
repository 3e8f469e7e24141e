// Stand-in for the maker's remote log SDK (com.taobao.tao.log): writes each line to android.util.Log
// (tag "module|tag" where a module is given); nothing is uploaded.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {

    private static String tag(String module, String tag) {
        return module == null ? String.valueOf(tag) : module + "|" + tag;
    }

    public static void log(String tag, String... msgs) {
        StringBuilder line = new StringBuilder();
        if (msgs != null) {
            for (String msg : msgs) {
                line.append(msg);
            }
        }
        Log.i(String.valueOf(tag), line.toString());
    }

    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}

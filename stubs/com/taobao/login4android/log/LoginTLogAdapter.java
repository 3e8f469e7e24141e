// Stand-in for the login SDK's log (com.taobao.login4android.log): to the TLog stand-in.
package com.taobao.login4android.log;

import com.taobao.tao.log.TLog;

public class LoginTLogAdapter {

    public static void d(String tag, String message) {
        TLog.logd("login", tag, message);
    }

    public static void i(String tag, String message) {
        TLog.logi("login", tag, message);
    }
}

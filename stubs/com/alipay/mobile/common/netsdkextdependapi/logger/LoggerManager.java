// Stand-in for the maker's network SDK logger (mPaaS netsdkextdependapi): writes each line to
// android.util.Log under its tag.
package com.alipay.mobile.common.netsdkextdependapi.logger;

import android.util.Log;

public class LoggerManager {

    public void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void printInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public void warn(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public void printError(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}

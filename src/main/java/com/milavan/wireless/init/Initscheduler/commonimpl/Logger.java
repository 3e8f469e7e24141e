/*
 * Forwards each ILogger call to android.util.Log at the matching level, passing the caller's tag
 * and message unchanged; the three-argument loge also passes the exception, so its stack trace is
 * logged.
 */
package com.milavan.wireless.init.Initscheduler.commonimpl;

import android.util.Log;

import com.alibaba.android.common.ILogger;

public class Logger implements ILogger {

    @Override
    public void logd(String tag, String message) {
        Log.d(tag, message);
    }

    public void logi(String tag, String message) {
        Log.i(tag, message);
    }

    public void logw(String tag, String message) {
        Log.w(tag, message);
    }

    public void loge(String tag, String message) {
        Log.e(tag, message);
    }

    public void loge(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }
}

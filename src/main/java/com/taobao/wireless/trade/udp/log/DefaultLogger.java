/*
 * Implements DeltaLogger on Android's Log under one fixed tag, sending debug, warn and error to
 * Log.d, Log.w and Log.e, and log with a throwable to Log.e. All three level checks return true,
 * so callers that test them first never skip a message.
 */
package com.taobao.wireless.trade.udp.log;

import android.util.Log;

/*
 * 默认的android日志记录器
 */
public class DefaultLogger implements DeltaLogger {
	/**
	 * Static and non-final, so one tag value is shared by every instance.
	 */
	private static String TAG = "UDP-SDK";
	
    @Override
    public void log(String msg, Throwable e) {
    	Log.e(TAG, msg, e);
    }

    @Override
    public void debug(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void debug(String message, Throwable e) {
        Log.d(TAG, message, e);
    }

    @Override
    public void warn(String message) {
        Log.w(TAG, message);
    }

    @Override
    public void warn(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    @Override
    public void error(String message) {
        Log.e(TAG, message);
    }

    @Override
    public void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

}

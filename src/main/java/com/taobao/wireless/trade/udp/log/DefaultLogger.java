package com.taobao.wireless.trade.udp.log;

import android.util.Log;

/*
 * 默认的android日志记录器
 */
public class DefaultLogger implements DeltaLogger {
	private static String TAG = "UDP-SDK";
	
    @Override
    public void log(String msg, Throwable e) {
    	// Logs at error level under the fixed tag, including the throwable.
    	Log.e(TAG, msg, e);
    }

}

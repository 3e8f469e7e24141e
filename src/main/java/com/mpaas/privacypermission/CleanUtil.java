/*
 * Ends the app's own process in one of two ways. killSelf runs an optional callback, then kills
 * its own pid and calls System.exit. killSelfNoRestart flushes the log context and starts
 * CleanInstrumentation with a privacy_kill_self flag, which the inline comment says then triggers
 * the kill.
 */
package com.mpaas.privacypermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.Callback;
import com.alipay.mobile.quinox.utils.TraceLogger;

public class CleanUtil {
	
	static final String TAG = "ProcessReset";
	
	public static void killSelf() {
		// Delegates with no callback, so nothing runs before the kill and a failure is only
		// logged.
		killSelf(null);
	}
	/**
	 * 退出程序之前，可以执行一些必要的操作（例如保存数据等）<br>
	 * 注意，在callback 中的操作必须要很快，否则会导致 APP ANR。
	 * @param callback true，可以 kill。false，不能 kill
	 */
	public static void killSelf(@Nullable Callback<Boolean> callback) {
		try {
			int pid = android.os.Process.myPid();
			// The callback gets true before the kill because nothing after killProcess runs. If
			// killProcess or exit throws, the catch then passes it false, so a failing call sees
			// true followed by false.
			if (callback != null) {
				callback.onCallback(true);
			}
            android.os.Process.killProcess(pid);
            // Reached only if killProcess returned without ending the process.
            System.exit(0);
		} catch (Throwable t) {
			TraceLogger.w(TAG, t);
			if (callback != null) {
				callback.onCallback(false);
			}
		}
    }

	
	@Keep
	public static void killSelfNoRestart(@NonNull Context context) {
		try {
			TraceLogger.d(TAG, "killSelfNoRestart");
			// Flushes buffered log entries first, because the process is about to end.
			LoggerFactory.getLogContext().flush(true);
			
			final ComponentName cn = new ComponentName(context, CleanInstrumentation.class);
	        final Bundle bundle = new Bundle();
	        bundle.putBoolean("privacy_kill_self", true);
	
	        // The bundle travels as the instrumentation arguments; the profile file argument is
	        // null.
	        context.startInstrumentation(cn, null, bundle);//开启instrumentation，再触发kill self
			
		} catch (Throwable t) {
			// Any throwable is logged and swallowed, so the caller's process keeps running.
			TraceLogger.e(TAG, "killSelfNoRestart", t);
		}
		
    }
	
	@SuppressWarnings("unused")
	private static Context getContextImpl(Context context) {
		if (context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
    }
	
}

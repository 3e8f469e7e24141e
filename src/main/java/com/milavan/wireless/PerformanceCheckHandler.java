/*
 * Optional hook for LeakCanary, reached only through reflection so the library need not be
 * present. install calls LeakCanary.install and keeps the returned watcher, and watch later passes
 * objects to that watcher's watch method. watch therefore has no effect until install has
 * succeeded. Every failure is logged and swallowed.
 */
package com.milavan.wireless;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

public class PerformanceCheckHandler{
	private final String TAG = "PerformanceCheckHandler";
	private static PerformanceCheckHandler mLeakCanary = null;

	private Object mRefWatcher = null;

	public static PerformanceCheckHandler getInstance() {
		if (mLeakCanary == null) {
			mLeakCanary = new PerformanceCheckHandler();
		}
		return mLeakCanary;
	}

	public void install(Application application) {
		installLeakCanary(application);
	}

	private void installDeveloperMonitor(Application application) {
		// init DEVELOPER MODE
		try {
			Class<?> DevelopMonitorCls = Class.forName("com.alibaba.mobileim.appmonitor.DevelopMonitor");
			if (DevelopMonitorCls != null) {
				Method startMonitorMethod = DevelopMonitorCls.getMethod("startMonitor", Application.class, Integer.class);
				if (startMonitorMethod != null) {
					startMonitorMethod.invoke(DevelopMonitorCls, application, new Integer(20));
				}
			}
		} catch (Exception e) {
			Log.e(TAG,"initDevelopMonitor error!");
		}
	}

	private void installLeakCanary(Application application) {
		Log.d(TAG,"start initLeakCanary!");
		try {
			Class<?> leakCanary = Class.forName("com.squareup.leakcanary.LeakCanary");
			Log.d(TAG,"leakCanary = " + leakCanary);
			if (leakCanary != null) {
				Method installMethod = leakCanary.getMethod("install", Application.class);
				if (installMethod != null) {
					// install is static, so the class object passed as receiver is ignored; the
					// returned watcher is kept untyped as Object.
					mRefWatcher = installMethod.invoke(leakCanary, application);
				}
			}
		} catch (Exception e) {
			// When LeakCanary is absent, ClassNotFoundException lands here and is only logged.
			Log.d(TAG,""+e);
		}
	}

	public void watch(Object pObj) {
		Log.d(TAG,"start watch!");
		try {
			Class<?> refWatcher = Class.forName("com.squareup.leakcanary.RefWatcher");
			if (refWatcher == null) {
				Log.d(TAG,"refWatch = null");
			}
			// A missing library or a failed install leaves mRefWatcher null, so the watch call is
			// skipped after logging.
			if (mRefWatcher == null) {
				Log.d(TAG,"mRefWatcher = null");
			}
			if (refWatcher != null && mRefWatcher != null) {
				Method watchMethod = refWatcher.getMethod("watch", Object.class);
				watchMethod.invoke(this.mRefWatcher, pObj);

				Log.d(TAG,"LeakCanary is watching memory leak!");
			}
		} catch (Exception e) {
			Log.d(TAG,"LeakCanary watch error");
		}
	}
}

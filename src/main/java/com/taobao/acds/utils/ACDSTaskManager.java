/*
 * Holds callbacks by id and schedules a timeout Runnable for each one through the shared executor.
 * getCallback with removal cancels that timer, while the timer itself removes the entry before
 * calling onTimeOut, so a removed entry is not delivered twice.
 */
package com.taobao.acds.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ACDSTaskManager<T extends ACDSTaskManager.AcdsTask> {
	/**
	 * dataId：回调函数
	 */
	private Map<String, T> callbackMap = new HashMap<String, T>();

	private Map<String, Runnable> timerMap = new HashMap<String, Runnable>();

	private int timeoutSeconds;

	public ACDSTaskManager(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public synchronized void registerCallback(final String dataId, T callback) {
		callbackMap.put(dataId, callback);

		Runnable callbackTimer = new Runnable() {
			@Override
			public void run() {
				timeoutCallback(dataId);
			}
		};
		// The delay unit is whatever the executor takes; LoginHelper passes 10 * 1000.
		BeanFactory.getExecutor().execute(callbackTimer, timeoutSeconds);
		timerMap.put(dataId, callbackTimer);
	}

	public synchronized T getCallback(String dataId, boolean needRemove) {
		T callback = callbackMap.get(dataId);
		if (needRemove) {
			removeCallback(dataId);
		}
		return callback;
	}

	public Set<String> getAllDataIds() {
		return callbackMap.keySet();
	}

	/**
	 * Removes only when a timer is registered, which registerCallback always pairs with the
	 * callback.
	 */
	private void removeCallback(String dataId) {
		Runnable callbackTimer = timerMap.get(dataId);
		if (callbackTimer != null) {
			BeanFactory.getExecutor().cancel(callbackTimer);
			callbackMap.remove(dataId);
			timerMap.remove(dataId);
		}
	}

	public void timeoutCallback(String dataId) {
		T callback;
		synchronized (this) {
			timerMap.remove(dataId);
			callback = callbackMap.remove(dataId);
		}
		// onTimeOut runs without holding this manager's lock.
		if (callback != null) {
			Log.d("ACDSINIT", "request timeout on dataId " + dataId);
			callback.onTimeOut();
		}
	}

	public static interface AcdsTask {
		public void onTimeOut();
	}
}

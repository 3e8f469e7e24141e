/*
 * Keeps the pending callback for each outstanding dataId, together with a timeout task scheduled
 * on the shared executor. registerCallback stores both. getCallback can remove the pair and cancel
 * the timer, while timeoutCallback removes the pair and reports error 2099 if the callback was
 * still pending. Both paths remove the pair under the instance lock, so only one of them gets a
 * given callback.
 */
package com.taobao.acds.network.accs.receiver;

import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ACDSTaskManager {

	/**
	 * 所有分配出去的dataId与callback的存储
	 */
	private Map<String, ACDSNetworkCallback> callbackMap = new HashMap<String, ACDSNetworkCallback>();
	/**
	 * 所有分配出去的dataId与超时机制的定时器的存储
	 */
	private Map<String, Runnable> timerMap = new HashMap<String, Runnable>();

	private int timeoutSeconds;

	/**
	 * Passed unchanged as the delay to BeanFactory's executor.
	 */
	public ACDSTaskManager(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public synchronized void registerCallback(final String dataId, final ACDSNetworkCallback callback) {
		callbackMap.put(dataId, callback);

		Runnable task = new Runnable() {
			@Override
			public void run() {
				timeoutCallback(dataId);
			}
		};
		BeanFactory.getExecutor().execute(task, timeoutSeconds);
		timerMap.put(dataId, task);
	}

	public synchronized ACDSNetworkCallback getCallback(final String dataId, boolean isRemove) {
		ACDSNetworkCallback callback = callbackMap.get(dataId);
		if (isRemove) {
			removeCallback(dataId);
		}
		return callback;
	}

	/**
	 * Returns the HashMap's live key view, which reflects later registrations and removals.
	 */
	public Set<String> getAllDataIds() {
		return callbackMap.keySet();
	}
	/**
	 * Removes the pair only when a timer entry exists; registerCallback always adds the timer
	 * alongside the callback.
	 */
	private void removeCallback(String dataId) {
		Runnable task = timerMap.get(dataId);
		if (task != null) {
			BeanFactory.getExecutor().cancel(task);
			callbackMap.remove(dataId);
			timerMap.remove(dataId);
		}
	}

	public void timeoutCallback(final String dataId) {
		ACDSNetworkCallback callback;
		synchronized (this) {
			timerMap.remove(dataId);
			callback = callbackMap.remove(dataId);
		}
		// Null means a response already arrived and took the callback.
		if (callback != null) {
			ACDSLogger.debug("ACDSINIT", "request timeout on dataId {}", dataId);
			callback.onError(
					new ACDSNetworkError(2099, String.valueOf(2099), "超时"));
		}
	}

}
